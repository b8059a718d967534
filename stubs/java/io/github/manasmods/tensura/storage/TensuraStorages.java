// Stand-in for Tensura's TensuraStorages: per-entity EP/magicule data and per-player Tensura data, kept while the entity lives.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;
import io.github.manasmods.tensura.storage.player.TensuraPlayerStorage;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_746;

public class TensuraStorages {
    /**
     * These data live only in weak maps keyed by entity, so none of them is written to the world
     * save, unlike Tensura's entity storage.
     */
    private static final Map<class_1297, IExistence> EXISTENCE = new WeakHashMap<>();
    private static final Map<class_1297, TensuraPlayerStorage> PLAYERS = new WeakHashMap<>();
    private static final Map<class_1297, IAbility> ABILITIES = new WeakHashMap<>();

    public static synchronized IExistence getExistenceFrom(class_1309 entity) {
        return EXISTENCE.computeIfAbsent(class_746.standinSynced(entity), e -> new Existence());
    }

    public static synchronized ITensuraPlayer getPlayerDataFrom(class_1657 player) {
        return PLAYERS.computeIfAbsent((class_1657) class_746.standinSynced(player), p -> new TensuraPlayerStorage());
    }

    public static synchronized IAbility getAbilityFrom(class_1657 player) {
        return ABILITIES.computeIfAbsent((class_1657) class_746.standinSynced(player), p -> new IAbility() {});
    }

    private static final class Existence implements IExistence {
        private double ep;
        private double magicule;
        private boolean trueHero;
        private boolean trueDemonLord;

        @Override public double getEP() { return ep; }
        @Override public void setEP(double ep) { this.ep = ep; }
        @Override public double getMagicule() { return magicule; }
        @Override public void setMagicule(double magicule) { this.magicule = magicule; }
        @Override public boolean isTrueHero() { return trueHero; }
        @Override public void setTrueHero(boolean trueHero) { this.trueHero = trueHero; }
        @Override public boolean isTrueDemonLord() { return trueDemonLord; }
        @Override public void setTrueDemonLord(boolean trueDemonLord) { this.trueDemonLord = trueDemonLord; }
        @Override public Alignment getAlignment() { return Alignment.HUMAN; }
        @Override public double getAura() { return 0; }
        @Override public double getSoulPoints() { return 0; }
    }
}
