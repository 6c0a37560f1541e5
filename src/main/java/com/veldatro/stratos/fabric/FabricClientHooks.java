/*
 * Provides two static client-side networking helpers: one sends any custom payload to the server,
 * the other reports whether the connected server accepts thrust payloads.
 */
package com.veldatro.stratos.fabric;

import com.veldatro.stratos.net.ThrustPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-side networking helpers for Fabric. */
final class FabricClientHooks {

    private FabricClientHooks() {}

    static void sendToServer(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    /**
     * The mod's presence is judged by whether the server can receive ThrustPayload.ID.
     */
    static boolean serverHasMod() {
        return ClientPlayNetworking.canSend(ThrustPayload.ID);
    }
}
