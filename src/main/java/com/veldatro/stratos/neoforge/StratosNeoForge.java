/*
 * Loader entrypoint that wires the shared Stratos logic into NeoForge. The constructor installs
 * the platform service and initialises Stratos, then subscribes the mod-bus handlers for
 * registries and network payloads. It also subscribes the game-bus handlers for the server tick,
 * incoming damage and logout. Everything passes straight through to Stratos, the item and sound
 * holders, and SuitServer.
 */
package com.veldatro.stratos.neoforge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.net.EnergyPayload;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.net.ThrustPayload;
import com.veldatro.stratos.platform.Services;
import com.veldatro.stratos.server.SuitServer;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Mod-bus entrypoint: registry entries and payload registration; game-bus server hooks. */
@Mod("stratos")
public class StratosNeoForge {

    public StratosNeoForge(IEventBus modBus) {
        // The platform service is assigned before Stratos.init, so code reached through Services
        // during or after init finds the NeoForge implementation.
        Services.PLATFORM = new NeoForgePlatform();
        Stratos.init("NeoForge");

        modBus.addListener(StratosNeoForge::onRegister);
        modBus.addListener(StratosNeoForge::onPayloads);

        // Post phase, so the suit logic runs once per server tick, after that tick's vanilla
        // processing.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> Stratos.onServerTick(event.getServer()));
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, StratosNeoForge::onDamage);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class,
                event -> SuitServer.forget((ServerPlayer) event.getEntity()));
    }

    private static void onDamage(LivingIncomingDamageEvent event) {
        if (!Stratos.allowDamage(event.getEntity(), event.getSource())) {
            // Cancelling the event stops the damage entirely whenever Stratos.allowDamage rejects
            // this entity and source pair.
            event.setCanceled(true);
        }
    }

    private static void onRegister(RegisterEvent event) {
        // Sounds are registered before items, so item code that looks up those sound events finds
        // them already present.
        event.register(Registries.SOUND_EVENT,
                helper -> StratosSounds.register(helper::register));
        event.register(Registries.ITEM,
                helper -> StratosItems.register(helper::register));
        event.register(Registries.CREATIVE_MODE_TAB,
                helper -> StratosItems.registerTab(helper::register));
    }

    private static void onPayloads(RegisterPayloadHandlersEvent event) {
        // Channel version "1", marked optional, so a peer without these payloads can still
        // connect; the client checks for this through NeoForgeClientHooks.serverHasMod.
        PayloadRegistrar r = event.registrar("1").optional();
        r.playToServer(FirePayload.ID, FirePayload.CODEC,
                (payload, ctx) -> SuitServer.onFire((ServerPlayer) ctx.player(), payload));
        // Only the thrust mode is passed on to SuitServer, not the whole payload.
        r.playToServer(ThrustPayload.ID, ThrustPayload.CODEC,
                (payload, ctx) -> SuitServer.onThrust((ServerPlayer) ctx.player(), payload.mode()));
        // Only the codec is declared here for server-to-client energy updates; the client handler
        // is attached in StratosNeoForgeClient.onClientPayloads.
        r.playToClient(EnergyPayload.ID, EnergyPayload.CODEC);
    }
}
