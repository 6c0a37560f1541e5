// Stand-in for Minecraft's ParticleOptions: a particle kind and its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
