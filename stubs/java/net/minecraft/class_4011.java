// Stand-in for Minecraft's ReloadInstance (net.minecraft.class_4011): the progress of a resource reload.
package net.minecraft;

public interface class_4011 {
    /** getActualProgress: 0 to 1 */
    float method_18229();

    /** isDone */
    boolean method_18787();

    /** checkExceptions: throws what the reload failed with */
    void method_18849();

    /** Host: a reload whose progress and end the host sets. */
    final class Standin implements class_4011 {
        private volatile float progress;
        private volatile boolean done;
        private volatile RuntimeException failure;

        /** Sets the progress; at 1 the reload is done. */
        public void standinProgress(float progress) {
            this.progress = progress;
            this.done = progress >= 1f;
        }

        /** Ends the reload with this failure. */
        public void standinFail(RuntimeException failure) {
            this.failure = failure;
            this.done = true;
        }

        @Override public float method_18229() { return progress; }
        @Override public boolean method_18787() { return done; }
        @Override public void method_18849() { if (failure != null) throw failure; }
    }
}
