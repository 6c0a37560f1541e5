package com.veldatro.stratos;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Pure helpers: suit queries, numeric tuning, look geometry, target selection. */
public final class SuitUtil {
    // numeric tuning
    public static final float MAX_ENERGY = 100f;
    public static final float PULSE_COST = 3f;
    public static final float MISSILE_COST = 20f;
    public static final int PULSE_COOLDOWN = 5;
    public static final int MISSILE_COOLDOWN = 50;
    public static final double PULSE_RANGE = 64;
    public static final double LOCK_RANGE = 48;
    public static final double LOCK_CONE = 22;
    public static final int MAX_LOCKS = 4;

    // thruster modes
    public static final int MODE_NONE = 0;
    public static final int MODE_HOVER = 1;
    public static final int MODE_JET = 2;
    public static final int MODE_BOOST = 3;

    private SuitUtil() {}

    /** Clears the post-hit damage-immunity window so the next hit registers. */
    public static void resetHurtCooldown(LivingEntity e) {
        // Both timers are zeroed, so repeated pulse hits on consecutive ticks are not swallowed by
        // the immunity window.
        e.setInvulnerableTime(0);
        e.damageCooldownTime = 0;
    }

    /** Flag the entity's motion to be sent to clients. */
    public static void syncVelocity(Entity e) {
        e.needsSync = true;
    }

    public static boolean wearsHelmet(LivingEntity e) {
        return e.getItemBySlot(EquipmentSlot.HEAD).getItem() == StratosItems.HELMET;
    }

    /**
     * Counts only exact item matches in their own slot, so the result is 0 to 4.
     */
    public static int pieces(LivingEntity e) {
        int n = 0;
        if (e.getItemBySlot(EquipmentSlot.HEAD).getItem() == StratosItems.HELMET) n++;
        if (e.getItemBySlot(EquipmentSlot.CHEST).getItem() == StratosItems.CHESTPLATE) n++;
        if (e.getItemBySlot(EquipmentSlot.LEGS).getItem() == StratosItems.LEGGINGS) n++;
        if (e.getItemBySlot(EquipmentSlot.FEET).getItem() == StratosItems.BOOTS) n++;
        return n;
    }

    public static boolean isFullSuit(LivingEntity e) {
        return pieces(e) == 4;
    }

    /** Horizontal right vector given a look dir; yaw fallback when looking straight up/down (degenerate cross). */
    public static Vec3 rightOf(Vec3 look, float yawDeg) {
        // For a look direction of (0,0,1) (yaw 0), the cross product gives (-1,0,0), which is the
        // same value the yaw fallback gives. Its length is the horizontal part of the look vector,
        // so the threshold of 1e-4 on the squared length triggers within about 0.57 degrees of
        // vertical.
        Vec3 r = look.cross(new Vec3(0, 1, 0));
        if (r.lengthSqr() < 1.0e-4) {
            double yaw = Math.toRadians(yawDeg);
            return new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
        }
        return r.normalize();
    }

    /** Vec3 of an entity's position. */
    public static Vec3 pos(Entity e) {
        return new Vec3(e.getX(), e.getY(), e.getZ());
    }

    /** Distance above ground, capped at `max`. */
    public static double heightAboveGround(Level world, Entity e, double max) {
        Vec3 from = pos(e);
        Vec3 to = from.add(0, -max, 0);
        // The ray goes straight down from the feet. Fluid.ANY makes a water or lava surface count
        // as ground.
        BlockHitResult hit = world.clip(
                new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, e));
        if (hit.getType() == HitResult.Type.MISS) {
            return max;
        }
        // Ranges from 0 to max.
        return from.y - hit.getLocation().y;
    }

    /**
     * Living targets inside the lock cone and range with line of sight, best aligned first, at most `max`.
     * Non-hostile mobs count only when almost straight ahead; hostile ones get a small score bonus.
     */
    public static List<LivingEntity> findTargets(Level world, Player p, int max) {
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getViewVector(1f);
        // The lock cone is cos 22° ≈ 0.927. The non-hostile limit is cos 4° ≈ 0.9976.
        double cosMax = Math.cos(Math.toRadians(LOCK_CONE));
        double cosDirect = Math.cos(Math.toRadians(4)); // non-hostile: near-dead-ahead only

        // The inflated box reaches past LOCK_RANGE at its corners, so the exact distance is
        // checked again below.
        AABB box = p.getBoundingBox().inflate(LOCK_RANGE);
        List<LivingEntity> found = world.getEntitiesOfClass(LivingEntity.class, box, e ->
                e != p && e.isAlive() && !e.isSpectator() && !(e instanceof ArmorStand)
                        && !(e instanceof TamableAnimal t && t.isOwnedBy(p))
                        && !p.isPassengerOfSameVehicle(e));

        // score each candidate, then keep the best `max`
        List<double[]> scored = new ArrayList<>();
        List<LivingEntity> out = new ArrayList<>();
        for (LivingEntity e : found) {
            Vec3 to = e.getBoundingBox().getCenter().subtract(eye);
            double dist = to.length();
            // Targets closer than 1.5 blocks to the eye are never locked.
            if (dist > LOCK_RANGE || dist < 1.5) {
                continue;
            }
            double cos = to.scale(1.0 / dist).dot(look);
            if (cos < cosMax) {
                continue; // outside the lock cone
            }
            boolean hostile = e instanceof Enemy;
            if (!hostile && cos < cosDirect) {
                continue; // non-hostile: must be close to dead-ahead
            }
            if (!p.hasLineOfSight(e)) {
                continue;
            }
            // Each entry stores the score and the candidate's index in out, and the index is cast
            // back when results are read. The 0.02 bonus lets a hostile mob at cos 0.98 tie with a
            // non-hostile mob dead ahead.
            scored.add(new double[] { cos + (hostile ? 0.02 : 0), out.size() });
            out.add(e);
        }
        // Highest score comes first. List.sort is stable, so equal scores keep search order. A max
        // of 0 or less yields an empty list.
        scored.sort(Comparator.<double[]>comparingDouble(a -> a[0]).reversed());
        List<LivingEntity> res = new ArrayList<>();
        for (int i = 0; i < Math.min(max, scored.size()); i++) {
            res.add(out.get((int) scored.get(i)[1]));
        }
        return res;
    }
}
