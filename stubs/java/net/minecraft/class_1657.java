// Stand-in for Minecraft's Player (net.minecraft.class_1657): profile, inventory, abilities, experience; only the members this mod uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    protected boolean creative, spectator;
    private int experiencePoints;

    public class_1657(class_1937 level, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
        standinSetUuid(profile.getId());
        this.inventory = new class_1661(this);
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** onUpdateAbilities: nothing to send here. */
    public void method_7355() {}

    /** isCreative */
    public boolean method_7337() { return creative; }

    /** isSpectator */
    public boolean method_7325() { return spectator; }

    /** giveExperiencePoints */
    public void method_7255(int points) { experiencePoints += points; }

    public int standinExperiencePoints() { return experiencePoints; }

    /** getMainHandItem: the selected hotbar slot is always the first one here. */
    @Override
    public class_1799 method_6047() { return inventory.items.get(0); }

    /** tick: a spectator moves through blocks (noPhysics), as in the game; then the living tick. */
    @Override
    public void method_5773() {
        field_5960 = method_7325();
        super.method_5773();
    }

    /** closeContainer */
    public void method_7346() {}

    /** playNotifySound: sounds are not played here. */
    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {}

    /** displayClientMessage: printed like a system message. */
    public void method_7353(class_2561 message, boolean actionBar) { method_43496(message); }
}
