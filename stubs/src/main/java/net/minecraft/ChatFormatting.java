// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting { BLACK, GRAY, WHITE, AQUA, RED, GOLD }
