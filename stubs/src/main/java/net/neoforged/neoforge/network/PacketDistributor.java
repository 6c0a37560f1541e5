// Stand-in for NeoForge's PacketDistributor: sends a clientbound payload through its codec to the
// client's handler. Like NeoForge, it refuses a client that lacks the payload's channel.
package net.neoforged.neoforge.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Entry e = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (e == null || e.toServer()) throw new IllegalArgumentException("No clientbound payload " + payload.type().id());
        if (!NetworkRegistry.hasChannel(player.connection, payload.type().id())) {
            throw new UnsupportedOperationException("The client has no channel " + payload.type().id());
        }
        Object decoded = Connection.wire((net.minecraft.network.codec.StreamCodec) e.codec(), payload);
        // NeoForge queues the packet on the connection, but here the client's handler runs inside
        // sendToPlayer on the calling thread, before it returns.
        ServerPlayer p = player;
        ((net.neoforged.neoforge.network.handling.IPayloadHandler) PayloadRegistrar.CLIENT_HANDLERS.get(payload.type().id()))
                .handle(decoded, () -> p.connection.getConnection().client);
    }
}
