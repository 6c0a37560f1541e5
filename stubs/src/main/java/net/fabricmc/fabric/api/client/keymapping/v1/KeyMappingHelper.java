// Stand-in for Fabric API's KeyMappingHelper: the key mappings mods added to the options.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping key) {
        if (KEYS.contains(key)) throw new IllegalArgumentException("Key mapping already registered: " + key.getName());
        KEYS.add(key);
        return key;
    }
}
