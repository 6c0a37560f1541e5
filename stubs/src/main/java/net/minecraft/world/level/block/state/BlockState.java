// Stand-in for Minecraft's BlockState: a named block; air is the absence of one.
package net.minecraft.world.level.block.state;

public record BlockState(String name) {
    public static final BlockState AIR = new BlockState("air");
    public static final BlockState STONE = new BlockState("stone");

    public boolean isAir() { return this == AIR; }
}
