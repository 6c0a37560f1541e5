// Stand-in for Minecraft's RegistryAccess: the registries a level can look up.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * One shared instance, unlike Minecraft, where each server builds its own.
 */
public final class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        for (Registry<?> r : BuiltInRegistries.ALL) {
            if (r.key.equals(key)) return (Registry<T>) r;
        }
        throw new IllegalStateException("Missing registry " + key.location());
    }
}
