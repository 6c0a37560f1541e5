// Stand-in for Minecraft's DamageTypes: the vanilla types the mod and the host name.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall");
    public static final ResourceKey<DamageType> GENERIC = key("generic");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }

    /**
     * Registers only these three types, with no scaling, effects or death message settings.
     */
    public static Registry<DamageType> bootstrap(Registry<DamageType> r) {
        Registry.register(r, FALL.location(), new DamageType("fall", 0));
        Registry.register(r, FLY_INTO_WALL.location(), new DamageType("flyIntoWall", 0));
        Registry.register(r, GENERIC.location(), new DamageType("generic", 0));
        return r;
    }
}
