// Stand-in for NeoForge's PayloadRegistrar: each payload type with its direction, codec and the
// server's handler; the client's handlers come from RegisterClientPayloadHandlersEvent.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Entry(boolean toServer, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {}

    public static final Map<Identifier, Entry> PAYLOADS = new HashMap<>();
    public static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();

    /**
     * The version is ignored here; NeoForge checks that both sides registered matching versions
     * when a client connects.
     */
    public PayloadRegistrar(String version) {}

    /** The stand-in always lets a side without these payloads connect. */
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry(true, codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return add(type, new Entry(false, codec, null));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Entry e) {
        if (PAYLOADS.putIfAbsent(type.id(), e) != null) throw new IllegalArgumentException("Duplicate payload " + type.id());
        return this;
    }
}
