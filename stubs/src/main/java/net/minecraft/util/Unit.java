// Stand-in for Minecraft's Unit: the value of a flag component.
package net.minecraft.util;

public enum Unit { INSTANCE }
