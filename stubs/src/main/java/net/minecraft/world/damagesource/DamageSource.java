// Stand-in for Minecraft's DamageSource: a damage type and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity attacker;

    public DamageSource(Holder<DamageType> type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public DamageSource(Holder<DamageType> type) { this(type, null); }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    /**
     * Checks against the fixed member sets of DamageTypeTags, so only is_fall can ever match.
     */
    public boolean is(TagKey<DamageType> tag) { return DamageTypeTags.members(tag).contains(type.key()); }

    public Entity getEntity() { return attacker; }
}
