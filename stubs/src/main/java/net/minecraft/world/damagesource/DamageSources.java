// Stand-in for Minecraft's DamageSources: ready-made sources for the vanilla types.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public final class DamageSources {
    public DamageSource source(ResourceKey<DamageType> key) {
        // Reads the shared RegistryAccess.INSTANCE, whereas the game's DamageSources is given its
        // registries when it is built.
        return new DamageSource(RegistryAccess.INSTANCE.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key));
    }

    public DamageSource fall() { return source(DamageTypes.FALL); }

    public DamageSource flyIntoWall() { return source(DamageTypes.FLY_INTO_WALL); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }
}
