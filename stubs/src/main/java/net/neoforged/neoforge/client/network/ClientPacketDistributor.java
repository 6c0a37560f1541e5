// Stand-in for NeoForge's ClientPacketDistributor: sends a serverbound payload through its codec to
// the server's handler.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Entry e = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (e == null || !e.toServer()) throw new IllegalArgumentException("No serverbound payload " + payload.type().id());
        ClientPacketListener listener = Minecraft.getInstance().getConnection();
        if (!NetworkRegistry.hasChannel(listener, payload.type().id())) {
            throw new UnsupportedOperationException("The server has no channel " + payload.type().id());
        }
        // The payload round-trips its codec and the handler runs at once on the calling thread;
        // NeoForge sends it to the server to handle.
        Object decoded = Connection.wire((StreamCodec) e.codec(), payload);
        ((IPayloadHandler) e.handler()).handle(decoded, () -> listener.getConnection().server);
    }
}
