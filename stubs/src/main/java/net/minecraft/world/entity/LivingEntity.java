// Stand-in for Minecraft's LivingEntity: health, equipment, the hurt timers, gliding, and plain
// gravity and drag. hurtServer asks the running loader's damage hook first, as the game does.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import standin.Loader;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final float maxHealth;
    private float health;
    public int hurtTime, invulnerableTime, damageCooldownTime;
    public boolean fallFlying, swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(Level level, float width, float height, float maxHealth, String name) {
        super(level, width, height, name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }

    public float getMaxHealth() { return maxHealth; }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !removed && health > 0; }

    @Override
    public boolean isPickable() { return !removed; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public void setInvulnerableTime(int ticks) { invulnerableTime = ticks; }

    public boolean isFallFlying() { return fallFlying; }

    /** No block between the two pairs of eyes, within 128 blocks, in the same world (either side of it). */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        if (other.level().blockMap() != level.blockMap() || from.distanceTo(to) > 128) return false;
        return level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    /**
     * Only sets the flags and ignores the animation and the last argument, so nothing is sent to
     * watching players.
     */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean sendToSwingingEntity) {
        swinging = true;
        swingingArm = hand;
    }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    /** True while flying as a player does, without gravity. */
    protected boolean flies() { return false; }

    /** False where the entity's own side doesn't move it (a server player follows its client). */
    protected boolean moves() { return true; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!Loader.current.allowDamage(this, source, amount)) return false;
        // During the first 10 ticks of invulnerability every hit is refused, where the game lets a
        // harder hit through for the difference.
        if (isDeadOrDying() || isInvulnerableTo(source) || invulnerableTime > 10) return false;
        // Health drops by the full amount, with no armor, effects or knockback, and nothing runs
        // on death.
        setHealth(health - amount);
        hurtTime = 10;
        invulnerableTime = 20;
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (moves()) {
            Vec3 m = getDeltaMovement();
            move(m);
            m = getDeltaMovement();
            if (flies()) {
                setDeltaMovement(m.x * 0.91, m.y * 0.6, m.z * 0.91);
            } else if (fallFlying) {
                // A plain decay, not the game's glide, which turns pitch and look direction into
                // lift and speed.
                setDeltaMovement(m.x * 0.99, m.y * 0.98 - 0.03, m.z * 0.99);
            } else {
                double drag = onGround ? 0.546 : 0.91;
                setDeltaMovement(m.x * drag, (m.y - 0.08) * 0.98, m.z * drag);
            }
        }
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (fallFlying && (onGround || flies())) fallFlying = false;
    }
}
