// Stand-in for Architectury's IntValue: a mutable int (the XP of a block break).
package dev.architectury.utils.value;

public interface IntValue {
    int getAsInt();

    void accept(int value);
}
