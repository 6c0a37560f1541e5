package com.veldatro.stratos.neoforge;

import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.client.KeyCompat;
import com.veldatro.stratos.client.StratosClient;
import com.veldatro.stratos.net.EnergyPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

/** Client-side half of the NeoForge loader; only ever loaded on the client. */
@Mod(value = "stratos", dist = Dist.CLIENT)
public class StratosNeoForgeClient {

    public StratosNeoForgeClient(IEventBus modBus) {
        StratosClient.init();
        modBus.addListener(StratosNeoForgeClient::onKeys);
        modBus.addListener(StratosNeoForgeClient::onClientPayloads);
    }

    private static void onKeys(RegisterKeyMappingsEvent event) {
        // The category is registered before the key mappings that use it.
        event.registerCategory(KeyCompat.category());
        StratosClient.registerKeys(event::register);
    }

    private static void onClientPayloads(RegisterClientPayloadHandlersEvent event) {
        // Supplies the client handler for EnergyPayload, which StratosNeoForge declares as
        // playToClient without one. Because this class loads only on the client, ClientSuit is
        // never referenced on a dedicated server.
        event.register(EnergyPayload.ID,
                (payload, ctx) -> ClientSuit.onEnergy(payload));
    }
}
