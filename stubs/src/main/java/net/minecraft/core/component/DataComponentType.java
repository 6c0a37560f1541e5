// Stand-in for Minecraft's DataComponentType: the name of an item component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
