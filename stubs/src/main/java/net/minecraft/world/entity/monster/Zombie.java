// Stand-in for Minecraft's Zombie: a hostile mob with no AI, for the host's world.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity implements Enemy {
    public Zombie(Level level) { super(level, 0.6f, 1.95f, 20, "Zombie"); }
}
