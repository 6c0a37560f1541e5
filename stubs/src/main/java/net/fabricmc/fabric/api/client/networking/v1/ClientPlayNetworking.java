// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers, and sending to the server
// through the serverbound codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    public static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, LocalPlayer player) {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.clientboundPlay().codec(type.id());
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener c = Minecraft.getInstance().getConnection();
        return c != null && c.getConnection().remoteChannels().contains(type.id());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        if (!canSend(payload.type())) throw new IllegalStateException("The server cannot receive " + id);
        // Runs the server's receiver at once on this thread after a pass through the serverbound
        // codec, where the game sends a packet that the server handles later.
        Object decoded = Connection.wire(PayloadTypeRegistry.serverboundPlay().codec(id), payload);
        ((ServerPlayNetworking.PlayPayloadHandler) ServerPlayNetworking.RECEIVERS.get(id))
                .receive((CustomPacketPayload) decoded, new ServerPlayNetworking.Context(Minecraft.getInstance().getConnection().getConnection().server));
    }
}
