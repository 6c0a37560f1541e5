/*
 * Wires the client side of the mod into Forge's event buses. It initialises StratosClient,
 * registers its key mappings, runs ClientSuit once per client tick, and adds the suit's HUD layers
 * to the in-game overlay.
 */
package com.veldatro.stratos.forge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.client.StratosClient;
import com.veldatro.stratos.client.hud.SuitHud;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Client-only setup, reached only when FMLEnvironment.dist is CLIENT. */
final class ForgeClientInit {
    private ForgeClientInit() {}

    static void init(BusGroup modBus) {
        StratosClient.init();
        // StratosClient never sees the Forge event; it gets the event's register method as a plain
        // sink.
        RegisterKeyMappingsEvent.BUS.addListener(event -> StratosClient.registerKeys(event::register));
        // The Post phase runs ClientSuit after the game's own client tick has finished each tick.
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> ClientSuit.tick(Minecraft.getInstance()));
        // While the suit HUD is active, its reticle stands in for the game's crosshair.
        AddGuiOverlayLayersEvent.BUS.addListener(event -> event.getLayeredDraw()
                .addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.CROSSHAIR,
                        () -> !SuitHud.active(Minecraft.getInstance()))
                .add(ForgeLayeredDraw.PRE_SLEEP_STACK, Stratos.id("visor"), SuitHud::renderVisor)
                .add(ForgeLayeredDraw.PRE_SLEEP_STACK, Stratos.id("reticle"), SuitHud::renderReticle)
                .add(ForgeLayeredDraw.PRE_SLEEP_STACK, Stratos.id("data"), SuitHud::renderData));
    }
}
