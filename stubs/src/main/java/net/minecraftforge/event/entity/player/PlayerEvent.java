// Stand-in for Forge's PlayerEvent: the logout event.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Forge also nests login, respawn and other player events here.
 */
public final class PlayerEvent {
    private PlayerEvent() {}

    public record PlayerLoggedOutEvent(Player getEntity) {
        public static final EventBus<PlayerLoggedOutEvent> BUS = EventBus.create(PlayerLoggedOutEvent.class);
    }
}
