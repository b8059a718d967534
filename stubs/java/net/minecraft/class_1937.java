// Stand-in for Minecraft's Level (net.minecraft.class_1937): a world of air plus the blocks set in it, with a dimension key and random; only the members this mod uses.
package net.minecraft;

public class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "dimension")),
                    class_2960.method_60655("minecraft", "overworld"));   // OVERWORLD

    private final class_5321<class_1937> dimension;
    private final boolean clientSide;
    private final class_5819 random;
    private final java.util.Map<class_2338, class_2680> blocks = new java.util.HashMap<>();

    public class_1937(class_5321<class_1937> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = class_5819.method_43049(seed);
    }

    /** dimension */
    public class_5321<class_1937> method_27983() { return dimension; }

    /** isClientSide */
    public boolean method_8608() { return clientSide; }

    /** getRandom */
    public class_5819 method_8409() { return random; }

    /** getMinBuildHeight */
    public int method_31607() { return -64; }

    /** getMaxBuildHeight */
    public int method_31600() { return 320; }

    /** getBlockState: air where nothing was set. */
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    /** setBlock: air clears the position. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored; no updates follow.
        if (state.method_26204() == class_2246.field_10124) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /** isEmptyBlock */
    public boolean method_22347(class_2338 pos) { return !blocks.containsKey(pos); }

    /** getBlockEntity: none. */
    public class_2586 method_8321(class_2338 pos) { return null; }

    /** getChunk */
    public class_2818 method_8497(int chunkX, int chunkZ) { return new class_2818(this); }

    /** noCollision: no set block (a full cube) overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Every set block counts as a full cube; the game checks real shapes, entities and the
        // world border.
        return blocks.keySet().stream().noneMatch(p -> p.method_10263() < box.field_1320 && p.method_10263() + 1 > box.field_1323
                && p.method_10264() < box.field_1325 && p.method_10264() + 1 > box.field_1322
                && p.method_10260() < box.field_1324 && p.method_10260() + 1 > box.field_1321);
    }

    /** getHeight: one above the highest set block of the column, else the minimum height. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return blocks.keySet().stream().filter(p -> p.method_10263() == x && p.method_10260() == z)
                .mapToInt(p -> p.method_10264() + 1).max().orElse(method_31607());
    }
}
