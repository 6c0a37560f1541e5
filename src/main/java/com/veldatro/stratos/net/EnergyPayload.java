/*
 * Server-to-client snapshot of a player's suit: its energy and the cooldowns of two weapons. The
 * codec is registered in ForgeNetwork and handled on the client by ClientSuit.
 */
package com.veldatro.stratos.net;

import com.veldatro.stratos.Stratos;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record EnergyPayload(float energy, int pulseCooldown, int missileCooldown) implements CustomPacketPayload {
    public static final Type<EnergyPayload> ID = new Type<>(Stratos.id("energy"));
    /**
     * Fields go on the wire in this order. A var-int takes one byte for 0–127, but a negative
     * cooldown would take five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EnergyPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, EnergyPayload::energy,
            ByteBufCodecs.VAR_INT, EnergyPayload::pulseCooldown,
            ByteBufCodecs.VAR_INT, EnergyPayload::missileCooldown,
            EnergyPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
