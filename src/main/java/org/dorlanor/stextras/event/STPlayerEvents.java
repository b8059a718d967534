/*
 * Declares a set of Architectury events, one for each kind of player action, each built with
 * EventFactory.createLoop so that its invoker calls every registered listener in turn. Listeners
 * register on the public fields, and other code raises an event through the matching static fire
 * method, which passes its arguments unchanged to that event's invoker. The class keeps no state
 * beyond the listener lists the events hold. The fire helpers return nothing, so a listener cannot
 * veto or alter the action through a return value.
 */
package org.dorlanor.stextras.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.class_1296;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_3222;

public final class STPlayerEvents {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private STPlayerEvents() {}

    /**
     * Loop event: firing it runs each registered CraftCallback one after another, and with no
     * listeners registered, firing does nothing.
     */
    public static final Event<CraftCallback> CRAFT =
            EventFactory.createLoop(CraftCallback.class);

    @FunctionalInterface
    public interface CraftCallback {
        void onCraft(class_3222 player, class_1799 result);
    }

    public static final Event<CookCallback> COOK =
            EventFactory.createLoop(CookCallback.class);

    @FunctionalInterface
    public interface CookCallback {
        void onCook(class_3222 player, class_1799 result);
    }

    public static final Event<TradeCallback> TRADE =
            EventFactory.createLoop(TradeCallback.class);

    @FunctionalInterface
    public interface TradeCallback {
        /**
         * Trade listeners get both the offer and the resulting stack, so they can inspect what was
         * offered as well as what came out.
         */
        void onTrade(class_3222 player, class_1914 offer, class_1799 result);
    }

    public static final Event<SmithCallback> SMITH =
            EventFactory.createLoop(SmithCallback.class);

    @FunctionalInterface
    public interface SmithCallback {
        void onSmith(class_3222 player, class_1799 result);
    }

    public static final Event<BreedCallback> BREED =
            EventFactory.createLoop(BreedCallback.class);

    @FunctionalInterface
    public interface BreedCallback {
        /**
         * The baby and both parents are passed as separate arguments, and the signature does not
         * fix any order between parentA and parentB.
         */
        void onBreed(class_3222 player, class_1296 baby, class_1296 parentA, class_1296 parentB);
    }

    public static final Event<PrestigeCallback> PRESTIGE =
            EventFactory.createLoop(PrestigeCallback.class);

    @FunctionalInterface
    public interface PrestigeCallback {
        void onPrestige(class_3222 player);
    }

    public static final Event<MasteryPointCallback> MASTERY_POINT =
            EventFactory.createLoop(MasteryPointCallback.class);

    @FunctionalInterface
    public interface MasteryPointCallback {
        /**
         * Listeners get the value both before and after the change, so they can derive the gain
         * themselves; for example, before 3.0 and after 4.5 gives a gain of 1.5.
         */
        void onMasteryPoint(class_3222 player, ManasSkillInstance skill, double before, double after);
    }

    public static final Event<SkillMasteredCallback> SKILL_MASTERED =
            EventFactory.createLoop(SkillMasteredCallback.class);

    @FunctionalInterface
    public interface SkillMasteredCallback {
        void onSkillMastered(class_3222 player, ManasSkillInstance skill);
    }

    /**
     * A separate event from SMITH with the same signature, so firing one never runs the other's
     * listeners.
     */
    public static final Event<TRSmithCallback> TR_SMITH =
            EventFactory.createLoop(TRSmithCallback.class);

    @FunctionalInterface
    public interface TRSmithCallback {
        void onTRSmith(class_3222 player, class_1799 result);
    }

    public static final Event<RaceEvolveCallback> RACE_EVOLVE =
            EventFactory.createLoop(RaceEvolveCallback.class);

    @FunctionalInterface
    public interface RaceEvolveCallback {
        /**
         * Only the new race is passed, so a listener that needs the previous race must have
         * recorded it earlier.
         */
        void onEvolve(class_3222 player, ManasRace newRace);
    }

    public static final Event<ConsumeCallback> CONSUME =
            EventFactory.createLoop(ConsumeCallback.class);

    @FunctionalInterface
    public interface ConsumeCallback {
        void onConsume(class_3222 player, class_1799 stack);
    }

    // ---- fire helpers ----

    public static void fireCraft(class_3222 player, class_1799 result) {
        // Each fire helper forwards its arguments untouched to the invoker, and all listeners run
        // synchronously on the caller's thread before the helper returns.
        CRAFT.invoker().onCraft(player, result);
    }

    public static void fireCook(class_3222 player, class_1799 result) {
        COOK.invoker().onCook(player, result);
    }

    public static void fireTrade(class_3222 player, class_1914 offer, class_1799 result) {
        TRADE.invoker().onTrade(player, offer, result);
    }

    public static void fireSmith(class_3222 player, class_1799 result) {
        SMITH.invoker().onSmith(player, result);
    }

    public static void fireBreed(class_3222 player, class_1296 baby, class_1296 parentA, class_1296 parentB) {
        BREED.invoker().onBreed(player, baby, parentA, parentB);
    }

    public static void firePrestige(class_3222 player) {
        PRESTIGE.invoker().onPrestige(player);
    }

    public static void fireMasteryPoint(class_3222 player, ManasSkillInstance skill, double before, double after) {
        MASTERY_POINT.invoker().onMasteryPoint(player, skill, before, after);
    }

    public static void fireSkillMastered(class_3222 player, ManasSkillInstance skill) {
        SKILL_MASTERED.invoker().onSkillMastered(player, skill);
    }

    public static void fireTRSmith(class_3222 player, class_1799 result) {
        TR_SMITH.invoker().onTRSmith(player, result);
    }

    public static void fireRaceEvolve(class_3222 player, ManasRace newRace) {
        RACE_EVOLVE.invoker().onEvolve(player, newRace);
    }

    public static void fireConsume(class_3222 player, class_1799 stack) {
        CONSUME.invoker().onConsume(player, stack);
    }
}
