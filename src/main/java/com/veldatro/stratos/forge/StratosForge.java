package com.veldatro.stratos.forge;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.platform.Services;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

@Mod("stratos")
public class StratosForge {

    public StratosForge(FMLJavaModLoadingContext context) {
        // Assigned before Stratos.init so anything reached from init can already use
        // Services.PLATFORM.
        Services.PLATFORM = new ForgePlatform();
        Stratos.init("Forge");

        BusGroup modBus = context.getModBusGroup();
        RegisterEvent.getBus(modBus).addListener(StratosForge::onRegister);
        ForgeNetwork.init();

        // Client setup runs only on the client dist, so a dedicated server never loads the client
        // classes it touches.
        if (FMLEnvironment.dist.isClient()) {
            ForgeClientInit.init(modBus);
        }
    }

    private static void onRegister(RegisterEvent event) {
        // Each register call only acts when the event is for its matching registry.
        event.register(Registries.SOUND_EVENT, helper -> StratosSounds.register(helper::register));
        event.register(Registries.ITEM, helper -> StratosItems.register(helper::register));
        event.register(Registries.CREATIVE_MODE_TAB, helper -> StratosItems.registerTab(helper::register));
    }
}
