package org.dorlanor.stextras.net;

import dev.architectury.impl.NetworkAggregator;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Payload-type registration helper.
 */
public final class STNetworkCompat {
    /**
     * Register an S2C payload type for the active environment.
     *
     * <p>On the client the codec is put directly into Architectury's
     * {@code NetworkAggregator.S2C_CODECS}; otherwise it is registered through
     * {@link NetworkManager#registerS2CPayloadType}.</p>
     */
    public static <T extends class_8710> void registerS2CType(
            class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec
    ) {
        // On the client, the codec goes straight into the aggregator map and skips
        // registerS2CPayloadType; every other environment uses the normal registration.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkAggregator.S2C_CODECS.put(type.comp_2242(), castCodec(codec));
            return;
        }
        NetworkManager.registerS2CPayloadType(type, codec);
    }

    @SuppressWarnings("unchecked")
    private static class_9139<ByteBuf, ?> castCodec(class_9139<?, ?> codec) {
        // Unchecked cast. The map's declared codec type differs from the one passed in, and the
        // cast only bridges those generics.
        return (class_9139<ByteBuf, ?>) codec;
    }

    private STNetworkCompat() {}
}
