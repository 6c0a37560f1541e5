/*
 * Forge entry point, constructed once by the mod loader. It installs the platform, runs common
 * init, hooks registration and the network channel, and routes server tick, damage and logout
 * events into shared code. It adds client setup only on a client.
 */
package com.veldatro.stratos.forge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.platform.Services;
import com.veldatro.stratos.server.SuitServer;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

@Mod("stratos")
public class StratosForge {

    public StratosForge(FMLJavaModLoadingContext context) {
        // Set before Stratos.init so the platform is in place for common init and for everything
        // that runs afterwards.
        Services.PLATFORM = new ForgePlatform();
        Stratos.init("Forge");

        BusGroup modBus = context.getModBusGroup();
        RegisterEvent.getBus(modBus).addListener(StratosForge::onRegister);
        ForgeNetwork.init();

        TickEvent.ServerTickEvent.Post.BUS.addListener(event -> Stratos.onServerTick(event.server()));
        // Returning true cancels the attack, so the damage is refused.
        LivingAttackEvent.BUS.addListener(event -> !Stratos.allowDamage(event.getEntity(), event.getSource()));
        // Dropping the leaving player's suit state keeps it from outliving the connection.
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(event -> SuitServer.forget((ServerPlayer) event.getEntity()));

        // The check keeps client-only classes from being loaded on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            ForgeClientInit.init(modBus);
        }
    }

    private static void onRegister(RegisterEvent event) {
        // Each registry's helper is given to shared code as a plain id-and-value sink, so
        // StratosSounds and StratosItems need no Forge types.
        event.register(Registries.SOUND_EVENT, helper -> StratosSounds.register(helper::register));
        event.register(Registries.ITEM, helper -> StratosItems.register(helper::register));
        event.register(Registries.CREATIVE_MODE_TAB, helper -> StratosItems.registerTab(helper::register));
    }
}
