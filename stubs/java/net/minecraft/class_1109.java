// Stand-in for Minecraft's SimpleSoundInstance (net.minecraft.class_1109): the sound to play.
package net.minecraft;

public record class_1109(class_3414 standinSound, float standinPitch) {
    /** forUI(Holder<SoundEvent>, pitch) */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return new class_1109(sound.comp_349(), pitch); }
}
