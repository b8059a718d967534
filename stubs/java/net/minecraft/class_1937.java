// Stand-in for Minecraft's Level (net.minecraft.class_1937): an empty world (air everywhere) with a dimension key and random; only the members this mod uses.
package net.minecraft;

public class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "dimension")),
                    class_2960.method_60655("minecraft", "overworld"));   // OVERWORLD

    private final class_5321<class_1937> dimension;
    private final boolean clientSide;
    private final class_5819 random;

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

    /** getBlockState: no blocks are placed here, so it is air. */
    public class_2680 method_8320(class_2338 pos) { return class_2246.field_10124.method_9564(); }

    /** isEmptyBlock */
    public boolean method_22347(class_2338 pos) { return true; }

    /** getBlockEntity: none. */
    public class_2586 method_8321(class_2338 pos) { return null; }

    /** getChunk */
    public class_2818 method_8497(int chunkX, int chunkZ) { return new class_2818(this); }

    /** noCollision: nothing to collide with. */
    public boolean method_8587(class_1297 entity, class_238 box) { return true; }

    /** getHeight: the column is empty, so the minimum height. */
    public int method_8624(class_2902.class_2903 type, int x, int z) { return method_31607(); }
}
