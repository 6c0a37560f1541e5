package com.veldatro.stratos.neoforge;

import com.veldatro.stratos.platform.Platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class NeoForgePlatform implements Platform {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Goes through NeoForgeClientHooks so client-only types stay out of this class, which the
        // dedicated server also constructs.
        NeoForgeClientHooks.sendToServer(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Payloads are optional, so a client without this mod lacks the channel and is skipped
        // silently, as the Platform contract says.
        if (NetworkRegistry.hasChannel(player.connection, payload.type().id())) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    @Override
    public boolean serverHasMod() {
        return NeoForgeClientHooks.serverHasMod();
    }

    @Override
    public String loaderName() {
        return "NeoForge";
    }
}
