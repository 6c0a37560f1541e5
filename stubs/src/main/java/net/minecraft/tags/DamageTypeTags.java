// Stand-in for Minecraft's DamageTypeTags, with the members vanilla's data gives the tags named here.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FALL = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_fall"));
    /**
     * Members are fixed here rather than loaded from data packs, as the game does.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = Map.of(IS_FALL, Set.of(DamageTypes.FALL));

    private DamageTypeTags() {}

    public static Set<ResourceKey<DamageType>> members(TagKey<DamageType> tag) {
        return MEMBERS.getOrDefault(tag, Set.of());
    }
}
