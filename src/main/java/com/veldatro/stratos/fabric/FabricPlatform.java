package com.veldatro.stratos.fabric;

import com.veldatro.stratos.platform.Platform;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class FabricPlatform implements Platform {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Goes through FabricClientHooks so client-only types stay out of this class, which the
        // dedicated server also constructs.
        FabricClientHooks.sendToServer(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Honours the Platform contract: clients that can't receive the payload are skipped silently.
        if (ServerPlayNetworking.canSend(player, payload.type())) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    @Override
    public boolean serverHasMod() {
        return FabricClientHooks.serverHasMod();
    }

    @Override
    public String loaderName() {
        return "Fabric";
    }
}
