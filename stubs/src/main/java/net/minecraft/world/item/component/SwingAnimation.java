// Stand-in for Minecraft's SwingAnimation.
package net.minecraft.world.item.component;

public enum SwingAnimation { DEFAULT }
