/*
 * Client half of the mod that sets up input, network handling and HUD on NeoForge. The constructor
 * initialises StratosClient and subscribes mod-bus handlers for key mappings, the energy payload
 * handler and GUI layers. It also adds game-bus hooks that tick ClientSuit each client tick and
 * hide the vanilla crosshair. Incoming energy data reaches ClientSuit, which SuitHud's layers then
 * draw from.
 */
package com.veldatro.stratos.neoforge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.client.KeyCompat;
import com.veldatro.stratos.client.StratosClient;
import com.veldatro.stratos.client.hud.SuitHud;
import com.veldatro.stratos.net.EnergyPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Client-side half of the NeoForge loader; only ever loaded on the client. */
@Mod(value = "stratos", dist = Dist.CLIENT)
public class StratosNeoForgeClient {

    public StratosNeoForgeClient(IEventBus modBus) {
        StratosClient.init();
        modBus.addListener(StratosNeoForgeClient::onKeys);
        modBus.addListener(StratosNeoForgeClient::onClientPayloads);
        modBus.addListener(StratosNeoForgeClient::onGuiLayers);
        // Runs after each client tick, driving ClientSuit with the game instance.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> ClientSuit.tick(Minecraft.getInstance()));
        NeoForge.EVENT_BUS.addListener(RenderGuiLayerEvent.Pre.class, StratosNeoForgeClient::onGuiLayer);
    }

    private static void onKeys(RegisterKeyMappingsEvent event) {
        // The category is registered first, so that mappings from StratosClient.registerKeys which
        // use it are accepted.
        event.registerCategory(KeyCompat.category());
        StratosClient.registerKeys(event::register);
    }

    private static void onClientPayloads(RegisterClientPayloadHandlersEvent event) {
        // This completes the EnergyPayload channel that StratosNeoForge declared as
        // play-to-client. Each received payload is forwarded to ClientSuit.
        event.register(EnergyPayload.ID,
                (payload, ctx) -> ClientSuit.onEnergy(payload));
    }

    private static void onGuiLayers(RegisterGuiLayersEvent event) {
        // Each registerAboveAll call stacks its layer above the ones before it, so data draws over
        // reticle, which draws over visor.
        event.registerAboveAll(Stratos.id("visor"), SuitHud::renderVisor);
        event.registerAboveAll(Stratos.id("reticle"), SuitHud::renderReticle);
        event.registerAboveAll(Stratos.id("data"), SuitHud::renderData);
    }

    private static void onGuiLayer(RenderGuiLayerEvent.Pre event) {
        // While the suit HUD is active, its reticle stands in for the game's crosshair.
        if (event.getName().equals(VanillaGuiLayers.CROSSHAIR) && SuitHud.active(Minecraft.getInstance())) {
            event.setCanceled(true);
        }
    }
}
