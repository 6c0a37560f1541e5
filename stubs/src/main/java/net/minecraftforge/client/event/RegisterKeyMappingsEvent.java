// Stand-in for Forge's RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterKeyMappingsEvent {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(RegisterKeyMappingsEvent.class);
    public final List<KeyMapping> keys = new ArrayList<>();

    /**
     * Only collects the key here; Forge's event also adds it to the game options' key mappings.
     */
    public void register(KeyMapping key) { keys.add(key); }
}
