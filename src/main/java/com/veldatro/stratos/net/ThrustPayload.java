/*
 * Client-to-server message carrying a single thrust mode, which ForgeNetwork passes to
 * SuitServer.onThrust.
 */
package com.veldatro.stratos.net;

import com.veldatro.stratos.Stratos;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ThrustPayload(int mode) implements CustomPacketPayload {
    public static final Type<ThrustPayload> ID = new Type<>(Stratos.id("thrust"));
    /**
     * Encoded as one var-int, so modes 0 to 127 cost a single byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ThrustPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ThrustPayload::mode,
            ThrustPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
