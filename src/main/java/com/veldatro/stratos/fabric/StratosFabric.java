/*
 * Sets up the mod on Fabric at startup. It installs the Fabric platform service and runs the
 * shared init, then registers sounds, items and the creative tab in the built-in registries. It
 * declares the payload types and routes incoming fire and thrust payloads to SuitServer. Server
 * ticks, damage checks and disconnects are routed to the shared code.
 */
package com.veldatro.stratos.fabric;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.net.EnergyPayload;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.net.ThrustPayload;
import com.veldatro.stratos.platform.Services;
import com.veldatro.stratos.server.SuitServer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Fabric entrypoint: wires the abstraction layer to Fabric registries and routes payloads to the shared server logic. */
public class StratosFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Set first, ahead of every other step, so the platform service is in place before any
        // shared code in this method runs.
        Services.PLATFORM = new FabricPlatform();
        Stratos.init("Fabric");

        StratosSounds.register((id, sound) -> Registry.register(BuiltInRegistries.SOUND_EVENT, id, sound));
        StratosItems.register((id, item) -> Registry.register(BuiltInRegistries.ITEM, id, item));
        StratosItems.registerTab((id, tab) -> Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id, tab));

        // Each payload ID is registered with its codec for its direction before any receiver is
        // attached below. Fire and thrust travel client to server, and energy travels server to
        // client.
        PayloadTypeRegistry.serverboundPlay().register(FirePayload.ID, FirePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ThrustPayload.ID, ThrustPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(EnergyPayload.ID, EnergyPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(FirePayload.ID,
                (payload, ctx) -> SuitServer.onFire(ctx.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(ThrustPayload.ID,
                (payload, ctx) -> SuitServer.onThrust(ctx.player(), payload.mode()));

        ServerTickEvents.END_SERVER_TICK.register(Stratos::onServerTick);
        // The result of Stratos.allowDamage decides whether the damage goes ahead, and the amount
        // is not consulted.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> Stratos.allowDamage(entity, source));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> SuitServer.forget(handler.player));
    }
}
