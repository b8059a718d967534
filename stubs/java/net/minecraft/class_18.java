// Stand-in for Minecraft's SavedData (net.minecraft.class_18) with its Factory (class_8645).
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    /** save */
    public abstract class_2487 method_75(class_2487 tag, class_7225.class_7874 registries);

    /** setDirty: the data lives in memory for the server's lifetime, so nothing more to do. */
    public void method_80() {}

    public record class_8645<T extends class_18>(Supplier<T> constructor,
                                                BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                                                class_4284 type) {
    }
}
