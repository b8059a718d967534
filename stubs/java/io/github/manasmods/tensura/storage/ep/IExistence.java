// Stand-in for Tensura's IExistence: an entity's EP, magicule and awakening (true hero / true demon lord).
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.tensura.storage.Alignment;

public interface IExistence {
    double getEP();

    void setEP(double ep);

    double getMagicule();

    void setMagicule(double magicule);

    boolean isTrueHero();

    void setTrueHero(boolean trueHero);

    boolean isTrueDemonLord();

    void setTrueDemonLord(boolean trueDemonLord);

    Alignment getAlignment();

    double getAura();

    double getSoulPoints();
}
