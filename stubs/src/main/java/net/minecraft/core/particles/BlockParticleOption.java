// Stand-in for Minecraft's BlockParticleOption: fragments of a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleTypes.Simple type, BlockState state) implements ParticleOptions {
    @Override
    public String name() { return type.name(); }
}
