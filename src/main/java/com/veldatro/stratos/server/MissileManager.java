/*
 * Keeps every in-flight missile in one static list that launch appends to and tick advances once
 * per call. Each missile first waits out its launch delay; step then steers it toward a live
 * target's box center or else its fixed aim point, sweeps the move for blocks and entities, and
 * draws the trail. When step reports a detonation, the missile is removed and explode deals area
 * damage and knockback. Each missile carries its own level, so tick and clear act on the missiles
 * of every level at once.
 */
package com.veldatro.stratos.server;

import com.veldatro.stratos.SuitUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Server-side homing micro-missiles. Each missile flies toward its locked target (or an aim fallback),
 * leaving a particle trail, and detonates on contact or near the target with a small blast that damages nearby
 * entities. Because missiles and explosions run on the server, every viewer sees the same flight and effect.
 */
public final class MissileManager {
    private MissileManager() {}

    /**
     * The owner is kept both as a UUID, looked up each step to credit the blast, and as an int id,
     * which the entity sweep compares without a lookup; targetId -1 means no target.
     */
    private static final class Missile {
        final ServerLevel world;
        final UUID owner;
        final int ownerId;
        Vec3 pos;
        Vec3 vel;
        final int targetId;
        final Vec3 aim;
        int age;
        int delay;

        Missile(ServerLevel world, Entity owner, Vec3 pos, Vec3 vel, int targetId, Vec3 aim, int delay) {
            this.world = world;
            this.owner = owner.getUUID();
            this.ownerId = owner.getId();
            this.pos = pos;
            this.vel = vel;
            this.targetId = targetId;
            this.aim = aim;
            this.delay = delay;
        }
    }

    private static final List<Missile> MISSILES = new ArrayList<>();
    /**
     * Counts flight ticks only, since delay ticks do not age a missile; once age passes 110 the
     * missile detonates where it is.
     */
    private static final int MAX_AGE = 110;
    /**
     * Speed is 0.5 + 0.09 * age, so at age 1 it is 0.59 and at age 10 it is 1.4; from age 14 on it
     * is capped at 1.7.
     */
    private static final double MAX_SPEED = 1.7;
    private static final DustParticleOptions HEAD = new DustParticleOptions(0xFFE3A0, 0.9f);

    public static void launch(ServerLevel world, Entity owner, Vec3 pos, Vec3 vel, LivingEntity target, Vec3 aim, int delay) {
        // The check runs before adding, so a launch at size 256 still succeeds and the list can
        // hold at most 257 missiles.
        if (MISSILES.size() > 256) return;
        MISSILES.add(new Missile(world, owner, pos, vel, target == null ? -1 : target.getId(), aim, delay));
    }

    /**
     * Drops every missile without detonating it.
     */
    public static void clear() {
        MISSILES.clear();
    }

    /**
     * Removal goes through the iterator so the list can shrink during the loop; a missile with
     * delay 3 counts down on three calls and first moves on the fourth.
     */
    public static void tick() {
        Iterator<Missile> it = MISSILES.iterator();
        while (it.hasNext()) {
            Missile m = it.next();
            if (m.delay > 0) {
                m.delay--;
                continue;
            }
            if (step(m)) it.remove();
        }
    }

    /** Advances one missile. Returns true when it detonated this tick. */
    private static boolean step(Missile m) {
        ServerLevel world = m.world;
        m.age++;
        // The owner may be null once it has left the level; explode then excludes no one and
        // builds the damage source with a null attacker.
        Entity owner = world.getEntity(m.owner);

        // A dead or missing target does not end the flight, and the missile falls back to the aim
        // point.
        Vec3 goal = m.aim;
        Entity target = null;
        if (m.targetId >= 0) {
            Entity e = world.getEntity(m.targetId);
            if (e != null && e.isAlive()) {
                target = e;
                goal = e.getBoundingBox().getCenter();
            }
        }

        double speed = Math.min(MAX_SPEED, 0.5 + m.age * 0.09);
        Vec3 toGoal = goal.subtract(m.pos);
        double dist = toGoal.length();
        // When the missile sits on its goal, the old velocity is kept so the division never uses a
        // near-zero distance.
        Vec3 desired = dist > 1.0E-4 ? toGoal.scale(speed / dist) : m.vel;
        // Once close, commit fully so the strike is direct; otherwise still steer and lock on.
        double turn = m.age < 4 ? 0.07 : dist < speed * 5 ? 1.0 : Math.min(0.6, 0.15 + m.age * 0.03);
        // Blend example: at age 10 and far from the goal, turn is 0.45, so the new velocity is 55%
        // old and 45% desired; during the first three flight ticks turn is only 0.07, so the
        // launch kick dominates.
        m.vel = m.vel.scale(1 - turn).add(desired.scale(turn));
        // Rescaling keeps the blend from slowing the missile; a blend that nearly cancels out is
        // left unscaled.
        if (m.vel.lengthSqr() > 1.0E-4) m.vel = m.vel.normalize().scale(speed);

        Vec3 next = m.pos.add(m.vel);
        BlockHitResult blockHit = world.clip(new ClipContext(m.pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()));
        // The move is cut at the block face, so the entity sweep and the trail never pass through
        // a wall.
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? next : blockHit.getLocation();

        EntityHitResult entityHit = null;
        double best = Double.MAX_VALUE;
        // Candidates within 0.8 of the segment's box are tested against boxes grown by 0.3; the
        // hit closest to the start wins, so the first entity along the path counts even if it is
        // not the target.
        for (Entity e : world.getEntities((Entity) null, new AABB(m.pos, end).inflate(0.8),
                c -> c.isAlive() && c.isPickable() && !c.isSpectator() && c.getId() != m.ownerId)) {
            Optional<Vec3> hit = e.getBoundingBox().inflate(0.3).clip(m.pos, end);
            if (hit.isPresent()) {
                double d = m.pos.distanceToSqr(hit.get());
                if (d < best) {
                    best = d;
                    entityHit = new EntityHitResult(e, hit.get());
                }
            }
        }

        // Three smoke puffs sit at 0, 1/3 and 2/3 of the segment, and the end point gets the flame
        // and head particles.
        Vec3 seg = end.subtract(m.pos);
        for (int i = 0; i < 3; i++) {
            Vec3 s = m.pos.add(seg.scale(i / 3.0));
            world.sendParticles(ParticleTypes.SMOKE, s.x, s.y, s.z, 1, 0.02, 0.02, 0.02, 0.005);
        }
        world.sendParticles(ParticleTypes.FLAME, end.x, end.y, end.z, 1, 0.01, 0.01, 0.01, 0.0);
        world.sendParticles(HEAD, end.x, end.y, end.z, 1, 0, 0, 0, 0);

        // Detonation checks run in order: entity contact, then the target proximity fuse, then a
        // block, then lifetime or the void.
        if (entityHit != null) {
            explode(world, owner, entityHit.getLocation());
            return true;
        }
        if (target != null) {
            double len = seg.lengthSqr();
            // Projects the goal onto this tick's segment, clamped to it; for a segment from
            // (0,0,0) to (2,0,0) and a goal at (1,1,0), t is 0.5, closest is (1,0,0), and the
            // distance of 1 is under 1.1, so the missile detonates. The aim fallback has no
            // proximity fuse.
            double t = len < 1.0E-9 ? 0 : Math.max(0, Math.min(1, goal.subtract(m.pos).dot(seg) / len));
            Vec3 closest = m.pos.add(seg.scale(t));
            if (closest.distanceTo(goal) < 1.1) {
                explode(world, owner, closest);
                return true;
            }
        }
        if (blockHit.getType() != HitResult.Type.MISS) {
            // Backs the blast center 0.3 along the flight direction so it sits outside the block
            // face.
            explode(world, owner, end.subtract(m.vel.normalize().scale(0.3)));
            return true;
        }

        m.pos = next;
        // Detonates on lifetime or once 16 blocks below the level's minimum height.
        if (m.age > MAX_AGE || m.pos.y < world.getMinY() - 16) {
            explode(world, owner, m.pos);
            return true;
        }
        return false;
    }

    private static void explode(ServerLevel world, Entity owner, Vec3 c) {
        world.sendParticles(ParticleTypes.EXPLOSION, c.x, c.y, c.z, 2, 0.3, 0.3, 0.3, 0);
        world.sendParticles(ParticleTypes.FLAME, c.x, c.y, c.z, 14, 0.1, 0.1, 0.1, 0.12);
        world.sendParticles(ParticleTypes.LARGE_SMOKE, c.x, c.y, c.z, 6, 0.3, 0.3, 0.3, 0.03);
        world.playSound(null, c.x, c.y, c.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.4f, 1.25f + world.getRandom().nextFloat() * 0.2f);

        double radius = 3.5;
        // The box query is a cube, and the distance check trims its corners; damage is 4 + 12 *
        // falloff, so 16 at the center, 10 at 1.75 blocks and 4 at the 3.5 edge.
        for (LivingEntity e : world.getEntitiesOfClass(LivingEntity.class, new AABB(c, c).inflate(radius), LivingEntity::isAlive)) {
            if (owner != null && e == owner) continue;
            Vec3 center = e.getBoundingBox().getCenter();
            double d = center.distanceTo(c);
            if (d > radius) continue;
            double falloff = 1.0 - d / radius;
            float dmg = (float) (4.0 + 12.0 * falloff);
            SuitUtil.resetHurtCooldown(e);
            e.hurtServer(world, SuitServer.damage(world, SuitServer.MISSILE_DAMAGE, owner), dmg);
            Vec3 push = center.subtract(c);
            if (push.lengthSqr() > 1.0E-4) {
                push = push.normalize().scale(0.6 * falloff);
                // Horizontal push is up to 0.6 scaled by falloff, while the vertical part is
                // damped to 60% plus a 0.15 lift; an entity centered exactly on the blast gets
                // damage but no push.
                e.push(push.x, push.y * 0.6 + 0.15, push.z);
                SuitUtil.syncVelocity(e);
            }
        }
    }
}
