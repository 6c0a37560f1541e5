// Stand-in for Minecraft's Hud: whether the player hid it (F1).
package net.minecraft.client.gui;

public class Hud {
    public boolean hidden;

    public boolean isHidden() { return hidden; }
}
