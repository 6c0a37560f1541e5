package com.veldatro.stratos.fabric;

import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.client.StratosClient;
import com.veldatro.stratos.net.EnergyPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Fabric client entrypoint: initialises the client, registers the keys and wires the energy receiver. */
public class StratosFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        StratosClient.init();
        StratosClient.registerKeys(KeyMappingHelper::registerKeyMapping);
        // Relies on the clientbound energy type registered in the common initializer, which Fabric
        // runs before client entrypoints.
        ClientPlayNetworking.registerGlobalReceiver(EnergyPayload.ID,
                (payload, ctx) -> ClientSuit.onEnergy(payload));
    }
}
