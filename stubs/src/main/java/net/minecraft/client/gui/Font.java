// Stand-in for Minecraft's Font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String s) { return s.length() * 6; }
}
