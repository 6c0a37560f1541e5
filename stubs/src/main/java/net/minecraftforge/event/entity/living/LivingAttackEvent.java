// Stand-in for Forge's LivingAttackEvent: fired before a living entity takes damage; cancelling it
// prevents the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record LivingAttackEvent(LivingEntity getEntity, DamageSource getSource, float getAmount) {
    public static final CancellableEventBus<LivingAttackEvent> BUS = CancellableEventBus.create(LivingAttackEvent.class);
}
