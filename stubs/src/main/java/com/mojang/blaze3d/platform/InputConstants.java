// Stand-in for Minecraft's InputConstants: key names to GLFW codes.
package com.mojang.blaze3d.platform;

import java.util.Map;

public final class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    public record Key(Type type, int value, String name) {
        public Type getType() { return type; }

        public int getValue() { return value; }
    }

    private static final Map<String, Integer> NAMED = Map.of("space", 32, "left.shift", 340, "left.control", 341);
    private static final Map<String, Integer> MOUSE = Map.of("left", 0, "right", 1, "middle", 2);

    private InputConstants() {}

    /** "key.keyboard.r" is R (82), "key.mouse.right" the right button; an unknown name is code -1. */
    public static Key getKey(String name) {
        if (name.startsWith("key.mouse.")) return new Key(Type.MOUSE, MOUSE.getOrDefault(name.substring(10), -1), name);
        String k = name.startsWith("key.keyboard.") ? name.substring(13) : name;
        int code = k.length() == 1 ? Character.toUpperCase(k.charAt(0)) : NAMED.getOrDefault(k, -1);
        return new Key(Type.KEYSYM, code, name);
    }
}
