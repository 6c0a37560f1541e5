// Stand-in for Forge's TickEvent: the end-of-tick events of the server and the client.
package net.minecraftforge.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Only two Post events here; Forge also has Pre, level and player tick events.
 */
public final class TickEvent {
    private TickEvent() {}

    public static final class ServerTickEvent {
        private ServerTickEvent() {}

        public record Post(MinecraftServer server) {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }

    public static final class ClientTickEvent {
        private ClientTickEvent() {}

        public record Post(Minecraft client) {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }
}
