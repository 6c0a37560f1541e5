// Stand-in for NeoForge's RegisterKeyMappingsEvent: key categories and mappings for the options.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping.Category> categories = new ArrayList<>();
    public final List<KeyMapping> keys = new ArrayList<>();

    public void registerCategory(KeyMapping.Category category) { categories.add(category); }

    /** A mapping's category must have been registered first. */
    public void register(KeyMapping key) {
        if (!categories.contains(key.getCategory())) throw new IllegalStateException("Unregistered category for " + key.getName());
        keys.add(key);
    }
}
