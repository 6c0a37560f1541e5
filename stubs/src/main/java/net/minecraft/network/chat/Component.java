// Stand-in for Minecraft's Component: chat text, literal or translated through the language files.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, null, args); }

    static MutableComponent literal(String text) { return new MutableComponent(null, text); }

    String getString();

    Style getStyle();
}
