// Stand-in for NeoForge's RegisterClientPayloadHandlersEvent: the client's handlers of clientbound payloads.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterClientPayloadHandlersEvent extends Event {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        PayloadRegistrar.Entry e = PayloadRegistrar.PAYLOADS.get(type.id());
        if (e == null || e.toServer()) throw new IllegalArgumentException("No clientbound payload " + type.id());
        PayloadRegistrar.CLIENT_HANDLERS.put(type.id(), handler);
    }
}
