// Stand-in for Minecraft's BlockPos (net.minecraft.class_2338) and its MutableBlockPos (class_2339).
package net.minecraft;

public class class_2338 {
    /** ZERO */
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */ public int method_10263() { return x; }
    /** getY */ public int method_10264() { return y; }
    /** getZ */ public int method_10260() { return z; }

    /** above */ public class_2338 method_10084() { return new class_2338(x, y + 1, z); }
    /** below */ public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
    /** north */ public class_2338 method_10095() { return new class_2338(x, y, z - 1); }
    /** south */ public class_2338 method_10072() { return new class_2338(x, y, z + 1); }
    /** east */ public class_2338 method_10078() { return new class_2338(x + 1, y, z); }
    /** west */ public class_2338 method_10067() { return new class_2338(x - 1, y, z); }

    /** distManhattan */
    public int method_19455(class_2338 o) {
        return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z);
    }

    /** immutable */
    public class_2338 method_10062() { return this; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    /** MutableBlockPos */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        /** set */
        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
