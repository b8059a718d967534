// Stand-in for Architectury's NetworkAggregator: the table of known server-to-client payload codecs by id.
package dev.architectury.impl;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_9139;

public final class NetworkAggregator {
    private NetworkAggregator() {}

    public static final Map<class_2960, class_9139<ByteBuf, ?>> S2C_CODECS = new HashMap<>();
}
