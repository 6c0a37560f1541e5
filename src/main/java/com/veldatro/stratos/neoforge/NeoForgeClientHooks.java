/*
 * Client-only helpers that send a custom payload to the server and check whether the server
 * accepts the thrust channel. The check reads the live connection at call time, so it reflects
 * whichever server the client is currently joined to.
 */
package com.veldatro.stratos.neoforge;

import com.veldatro.stratos.net.ThrustPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Client-side custom-payload sending and server-capability probing. */
final class NeoForgeClientHooks {
    private NeoForgeClientHooks() {}

    /**
     * Hands the payload to NeoForge's client distributor, which encodes it with the codec
     * registered for its ID in StratosNeoForge.onPayloads.
     */
    static void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    /** True iff the current connection has the thrust payload channel. */
    static boolean serverHasMod() {
        ClientPacketListener listener = Minecraft.getInstance().getConnection();
        // When the client has no connection, getConnection returns null and this yields false; the
        // short-circuit keeps null away from hasChannel.
        return listener != null && NetworkRegistry.hasChannel(listener, ThrustPayload.ID.id());
    }
}
