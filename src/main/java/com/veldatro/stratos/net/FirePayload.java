/*
 * Client-to-server request to fire a weapon at a list of target ids. ForgeNetwork delivers it to
 * SuitServer.onFire with the sender.
 */
package com.veldatro.stratos.net;

import com.veldatro.stratos.Stratos;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record FirePayload(int weapon, List<Integer> targets) implements CustomPacketPayload {
    public static final Type<FirePayload> ID = new Type<>(Stratos.id("fire"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FirePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FirePayload::weapon,
            ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), FirePayload::targets,
            FirePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
