// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.class_9129): a FriendlyByteBuf made with the registry access.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    /**
     * The registry access is dropped here; Minecraft's keeps it for registryAccess().
     */
    public class_9129(ByteBuf source, class_5455 registryAccess) {
        super(source);
    }
}
