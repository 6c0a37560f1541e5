package com.veldatro.stratos.fabric;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.client.StratosClient;
import com.veldatro.stratos.client.hud.SuitHud;
import com.veldatro.stratos.net.EnergyPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;

/** Fabric client entrypoint: initialises the client, registers the keys, wires the energy receiver, the client tick and the HUD. */
public class StratosFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        StratosClient.init();
        StratosClient.registerKeys(KeyMappingHelper::registerKeyMapping);
        // Relies on the clientbound energy type registered in the common initializer, which Fabric
        // runs before client entrypoints.
        ClientPlayNetworking.registerGlobalReceiver(EnergyPayload.ID,
                (payload, ctx) -> ClientSuit.onEnergy(payload));

        ClientTickEvents.END_CLIENT_TICK.register(ClientSuit::tick);
        // While the suit HUD is active, its reticle stands in for the game's crosshair.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, crosshair -> (ctx, tc) -> {
            if (!SuitHud.active(Minecraft.getInstance())) crosshair.render(ctx, tc);
        });
        HudElementRegistry.addLast(Stratos.id("visor"), SuitHud::renderVisor);
        HudElementRegistry.addLast(Stratos.id("reticle"), SuitHud::renderReticle);
        HudElementRegistry.addLast(Stratos.id("data"), SuitHud::renderData);
    }
}
