// Stand-in for Minecraft's Style: color and italics.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(ChatFormatting c) { return new Style(c, italic); }

    public Style withItalic(Boolean i) { return new Style(color, i); }

    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
}
