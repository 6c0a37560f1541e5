/*
 * Forge implementation of Platform, installed into Services by StratosForge. It routes sends
 * through ForgeNetwork's channel, with client-side calls going through ForgeClientHooks.
 */
package com.veldatro.stratos.forge;

import com.veldatro.stratos.platform.Platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ForgePlatform implements Platform {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ForgeClientHooks.sendToServer(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The channel is optional, so a client without the mod is skipped instead of being sent a
        // packet it cannot decode.
        if (ForgeNetwork.CHANNEL.isRemotePresent(player.connection.getConnection())) {
            ForgeNetwork.CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
        }
    }

    @Override
    public boolean serverHasMod() {
        return ForgeClientHooks.serverHasMod();
    }

    @Override
    public String loaderName() {
        return "Forge";
    }
}
