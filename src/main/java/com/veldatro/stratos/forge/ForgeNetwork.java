/*
 * Builds the mod's single Forge network channel and binds each payload type to its codec, its
 * direction and its handler. Fire and thrust messages go to SuitServer with the sending player,
 * and energy messages go to the client hooks.
 */
package com.veldatro.stratos.forge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.net.EnergyPayload;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.net.ThrustPayload;
import com.veldatro.stratos.server.SuitServer;

import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

final class ForgeNetwork {
    /**
     * Stays null until init runs, which StratosForge does in its constructor before any connection
     * exists.
     */
    static SimpleChannel CHANNEL;

    private ForgeNetwork() {}

    static void init() {
        // optional() lets players join when one side lacks the channel, which is why senders check
        // isRemotePresent before sending.
        CHANNEL = ChannelBuilder.named(Stratos.id("main"))
                .networkProtocolVersion(1)
                .optional()
                .simpleChannel()
                .messageBuilder(FirePayload.class, NetworkDirection.PLAY_TO_SERVER)
                .codec(FirePayload.CODEC)
                .consumerMainThread((msg, ctx) -> SuitServer.onFire(ctx.getSender(), msg))
                .add()
                .messageBuilder(ThrustPayload.class, NetworkDirection.PLAY_TO_SERVER)
                .codec(ThrustPayload.CODEC)
                .consumerMainThread((msg, ctx) -> SuitServer.onThrust(ctx.getSender(), msg.mode()))
                .add()
                .messageBuilder(EnergyPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .codec(EnergyPayload.CODEC)
                .consumerMainThread((msg, ctx) -> ForgeClientHooks.onEnergy(msg))
                .add()
                .build();
    }
}
