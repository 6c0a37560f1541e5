// Stand-in for Minecraft's TamableAnimal: an animal that may have an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends LivingEntity {
    public UUID owner;

    protected TamableAnimal(Level level, float width, float height, float maxHealth, String name) {
        super(level, width, height, maxHealth, name);
    }

    public boolean isOwnedBy(LivingEntity e) { return e.getUUID().equals(owner); }
}
