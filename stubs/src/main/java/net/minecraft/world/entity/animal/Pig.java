// Stand-in for Minecraft's Pig: a passive mob with no AI, for the host's world.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pig extends LivingEntity {
    public Pig(Level level) { super(level, 0.9f, 0.9f, 10, "Pig"); }
}
