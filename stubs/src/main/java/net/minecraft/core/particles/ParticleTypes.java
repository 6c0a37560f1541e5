// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public record Simple(String name) implements ParticleOptions {}

    public static final Simple SOUL_FIRE_FLAME = new Simple("soul_fire_flame");
    public static final Simple ELECTRIC_SPARK = new Simple("electric_spark");
    public static final Simple SMOKE = new Simple("smoke");
    public static final Simple LARGE_SMOKE = new Simple("large_smoke");
    public static final Simple FLAME = new Simple("flame");
    public static final Simple END_ROD = new Simple("end_rod");
    public static final Simple CLOUD = new Simple("cloud");
    public static final Simple EXPLOSION = new Simple("explosion");
    /**
     * In Minecraft, BLOCK needs a block state and is not an option by itself.
     */
    public static final Simple BLOCK = new Simple("block");

    private ParticleTypes() {}
}
