package com.veldatro.stratos.forge;

import com.veldatro.stratos.client.StratosClient;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Client-only setup, reached only when FMLEnvironment.dist is CLIENT. */
final class ForgeClientInit {
    private ForgeClientInit() {}

    static void init(BusGroup modBus) {
        // Runs at mod construction; key mappings follow later, when Forge fires its key mapping
        // event.
        StratosClient.init();
        RegisterKeyMappingsEvent.BUS.addListener(event -> StratosClient.registerKeys(event::register));
    }
}
