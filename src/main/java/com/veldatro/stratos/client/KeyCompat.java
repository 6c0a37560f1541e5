/*
 * Turns a key name such as key.keyboard.r into its input type and code and builds a key mapping
 * from them. Every mapping goes into one shared category, which is registered under the mod's id
 * on first use.
 */
package com.veldatro.stratos.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.veldatro.stratos.Stratos;

import net.minecraft.client.KeyMapping;

/** Keybind creation kept behind one point. */
public final class KeyCompat {
    private static KeyMapping.Category category;

    private KeyCompat() {}

    public static KeyMapping create(String name, String defaultKeyName) {
        InputConstants.Key key = InputConstants.getKey(defaultKeyName);
        return new KeyMapping(name, key.getType(), key.getValue(), category());
    }

    /**
     * Synchronized, so the category is registered only once even if two threads ask at the same
     * time.
     */
    public static synchronized KeyMapping.Category category() {
        if (category == null) category = KeyMapping.Category.register(Stratos.id("main"));
        return category;
    }
}
