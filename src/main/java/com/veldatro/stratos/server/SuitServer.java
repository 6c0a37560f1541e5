/*
 * Holds suit state for each player UUID and updates it once per server tick. Each tick, for each
 * online player, it grants or revokes flight based on whether the full suit is worn, counts down
 * weapon cooldowns, drains or regenerates energy, plays thruster effects, and on every second tick
 * sends energy and cooldowns to that player. Client requests arrive through onThrust, which only
 * records a thruster mode, and onFire, which checks the suit, cooldown and energy before a hitscan
 * pulse or a four-missile salvo handed to MissileManager. damage builds the damage sources used
 * here and by MissileManager.
 */
package com.veldatro.stratos.server;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.SuitUtil;
import com.veldatro.stratos.ThrusterFx;
import com.veldatro.stratos.net.EnergyPayload;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.platform.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-authoritative gameplay for the suit: energy drain/regen, equipment-driven flight authority,
 * thruster particles, and weapon fire (hitscan pulse / homing missiles). Clients only render and ask.
 */
public final class SuitServer {
    private SuitServer() {
    }

    /**
     * Both keys are resolved in damage at call time, and lookupOrThrow/getOrThrow throw if the
     * type is absent from the level's registries.
     */
    public static final ResourceKey<DamageType> PULSE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, Stratos.id("pulse"));
    public static final ResourceKey<DamageType> MISSILE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, Stratos.id("missile"));

    static final int BEAM_COLOR = 0x46FFC4;

    /**
     * Energy starts full and cooldowns count ticks; granted is true only while this class is the
     * one that gave the player mayfly, and age throttles the periodic sync and sounds.
     */
    static final class State {
        float energy = SuitUtil.MAX_ENERGY;
        int mode; // thruster mode, 0 when idle
        int pulseCd;
        int missileCd;
        boolean granted;
        boolean rightHand;
        int age;
    }

    /**
     * Entries are created on first access and stay until forget or clear removes them.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    static State state(ServerPlayer p) {
        return STATES.computeIfAbsent(p.getUUID(), u -> new State());
    }

    public static void forget(ServerPlayer p) {
        STATES.remove(p.getUUID());
    }

    public static void clear() {
        STATES.clear();
    }

    static ServerLevel world(ServerPlayer p) {
        return p.level();
    }

    /**
     * The attacker may be null, which MissileManager passes when a missile's owner is gone.
     */
    public static DamageSource damage(ServerLevel level, ResourceKey<DamageType> key, Entity attacker) {
        Holder<DamageType> type = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key);
        return new DamageSource(type, attacker);
    }

    public static void tick(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            tickPlayer(p);
        }
    }

    private static void tickPlayer(ServerPlayer p) {
        State s = state(p);
        s.age++;
        boolean full = SuitUtil.isFullSuit(p);
        Abilities a = p.getAbilities();
        boolean special = p.isCreative() || p.isSpectator();

        // Equipment-driven flight authority.
        if (full && !special && !a.mayfly) {
            // Flight is granted only when mayfly is off, so flight given by something else is
            // never marked granted and never revoked here.
            a.mayfly = true;
            s.granted = true;
            p.onUpdateAbilities();
        } else if (!full && s.granted) {
            // Creative and spectator players keep their own flight, but the grant record is still
            // dropped.
            if (!special) {
                a.mayfly = false;
                a.flying = false;
                p.onUpdateAbilities();
            }
            s.granted = false;
        }
        // While in creative or spectator the grant is forgotten, so removing the suit in those
        // modes leaves abilities untouched.
        if (special) s.granted = false;

        if (s.pulseCd > 0) s.pulseCd--;
        if (s.missileCd > 0) s.missileCd--;

        boolean airborne = a.flying || p.isFallFlying();
        // The mode resets whenever the player is grounded or the suit is incomplete, so a client
        // must keep sending onThrust while airborne.
        if (!full || !airborne) s.mode = SuitUtil.MODE_NONE;

        if (full) {
            boolean gliding = p.isFallFlying();
            boolean thrustingJet = gliding && (s.mode == SuitUtil.MODE_JET || s.mode == SuitUtil.MODE_BOOST);
            float drain = 0f;
            // Drain per tick is 0.06 in ability flight, 0.11 for a gliding jet and 0.22 for a
            // gliding boost, and zero in creative.
            if (a.flying) drain = 0.06f;
            if (thrustingJet) drain = s.mode == SuitUtil.MODE_BOOST ? 0.22f : 0.11f;
            if (p.isCreative()) drain = 0f;
            if (drain > 0) {
                s.energy = Math.max(0f, s.energy - drain);
            } else if (!gliding) {
                // Regeneration happens only on ticks with no drain and no gliding: 0.45 on the
                // ground and 0.2 in the air, clamped to MAX_ENERGY.
                s.energy = Math.min(SuitUtil.MAX_ENERGY, s.energy + (p.onGround() ? 0.45f : 0.2f));
            }
            // At 0.5 energy or less, active flight is switched off but mayfly stays, so the player
            // can take off again and drain resumes.
            if (s.energy <= 0.5f && a.flying && !special) {
                a.flying = false;
                p.onUpdateAbilities();
                s.mode = SuitUtil.MODE_NONE;
            }
            // Thruster particles while flying with the thrusters firing (every-tick, bursted to every nearby viewer).
            if (s.mode != SuitUtil.MODE_NONE) {
                thrusterEffects(p, s);
            }
        }

        // Every other tick, which is ten times a second at the standard 20 ticks per second.
        if (s.age % 2 == 0) {
            Services.PLATFORM.sendToPlayer(p, new EnergyPayload(s.energy, s.pulseCd, s.missileCd));
        }
    }

    public static void onThrust(ServerPlayer p, int mode) {
        State s = state(p);
        // The clamp keeps an out-of-range client value within NONE..BOOST; the mode holds only
        // until tickPlayer next finds the player grounded or without the full suit.
        s.mode = Mth.clamp(mode, SuitUtil.MODE_NONE, SuitUtil.MODE_BOOST);
    }

    /**
     * A 96-block radius, squared so it compares against distanceToSqr.
     */
    static final double EFFECT_RANGE_SQ = 96 * 96;

    private static void thrusterEffects(ServerPlayer p, State s) {
        ServerLevel level = world(p);
        List<ServerPlayer> viewers = new ArrayList<>();
        for (ServerPlayer v : level.players()) {
            // The flying player is left out of the viewers, and ThrusterFx.spawn is skipped when
            // no one else is in range.
            if (v != p && v.distanceToSqr(p) < EFFECT_RANGE_SQ) viewers.add(v);
        }
        if (!viewers.isEmpty()) {
            ThrusterFx.spawn(s.mode, p, s.age, level.getRandom(),
                    (type, x, y, z, vx, vy, vz) -> {
                        for (ServerPlayer v : viewers) {
                            // With a count of 0, vx, vy and vz act as a direction scaled by speed
                            // 1.0 rather than as a spread.
                            level.sendParticles(v, type, true, false, x, y, z, 0, vx, vy, vz, 1.0);
                        }
                    });
        }
        // Every 12 ticks; hover is quietest at 0.5 and boost loudest at 1.1 and higher pitched.
        if (s.age % 12 == 0) {
            float vol = s.mode == SuitUtil.MODE_HOVER ? 0.5f : s.mode == SuitUtil.MODE_JET ? 0.85f : 1.1f;
            float pitch = s.mode == SuitUtil.MODE_BOOST ? 1.15f : 1.0f;
            level.playSound(p, p.getX(), p.getY(), p.getZ(), StratosSounds.THRUSTER_BURST, SoundSource.PLAYERS, vol, pitch);
        }
    }

    // ---- Weapons: the player states intent; the server verifies + does targeting, all motion is ours. ----

    public static void onFire(ServerPlayer p, FirePayload payload) {
        // Weapon 0 is the pulse and 1 the missiles; any other value does nothing.
        if (!SuitUtil.isFullSuit(p) || p.isSpectator() || p.isDeadOrDying()) return;
        State s = state(p);
        if (payload.weapon() == 0) {
            firePulse(p, s);
        } else if (payload.weapon() == 1) {
            fireMissiles(p, s, payload.targets());
        }
    }

    private static void firePulse(ServerPlayer p, State s) {
        // Cooldown and energy are both checked before anything is spent; creative skips the energy
        // cost but not the cooldown.
        if (s.pulseCd > 0) return;
        boolean free = p.isCreative();
        if (!free && s.energy < SuitUtil.PULSE_COST) return;
        s.pulseCd = SuitUtil.PULSE_COOLDOWN;
        if (!free) s.energy -= SuitUtil.PULSE_COST;

        ServerLevel level = world(p);
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getViewVector(1f);
        Vec3 end = eye.add(look.scale(SuitUtil.PULSE_RANGE));
        BlockHitResult blockHit = level.clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        Vec3 hitPoint = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();
        // The entity ray stops at the block hit, so entities behind a wall cannot be hit.
        EntityHitResult ent = ProjectileUtil.getEntityHitResult(p, eye, hitPoint,
                p.getBoundingBox().expandTowards(look.scale(SuitUtil.PULSE_RANGE)).inflate(1.0),
                e -> !e.isSpectator() && e.isPickable() && e != p && !p.isPassengerOfSameVehicle(e), eye.distanceToSqr(hitPoint));

        // Originate from the active hand and alternate so shots read as coming from either gauntlet.
        s.rightHand = !s.rightHand;
        Vec3 rgt = SuitUtil.rightOf(look, p.getYRot());
        // The muzzle sits 0.6 ahead of the eye, 0.36 to the side and 0.38 down; rightHand is
        // flipped first, so a fresh state fires from the right.
        Vec3 origin = eye.add(look.scale(0.6)).add(rgt.scale(s.rightHand ? 0.36 : -0.36)).add(0, -0.38, 0);

        // Swing the arm of the firing hand.
        p.swing(s.rightHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, SwingAnimation.DEFAULT, true);

        if (ent != null) {
            hitPoint = ent.getLocation();
            Entity target = ent.getEntity();
            // Replaces the hit point with where the ray, stretched one unit past it, enters the
            // target's box, falling back to the box center.
            hitPoint = target.getBoundingBox().clip(eye, hitPoint.add(look)).orElse(target.getBoundingBox().getCenter());
            if (target instanceof LivingEntity le) SuitUtil.resetHurtCooldown(le);
            target.hurtServer(level, damage(level, PULSE_DAMAGE, p), 5f);
            if (target instanceof LivingEntity le) {
                // Knockback follows the look direction horizontally at 0.45 with a fixed 0.12
                // lift.
                le.push(look.x * 0.45, 0.12, look.z * 0.45);
                SuitUtil.syncVelocity(le);
            }
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, hitPoint.x, hitPoint.y, hitPoint.z, 14, 0.2, 0.2, 0.2, 0.35);
        } else if (blockHit.getType() == HitResult.Type.BLOCK) {
            BlockState block = level.getBlockState(blockHit.getBlockPos());
            if (!block.isAir()) {
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, block), hitPoint.x, hitPoint.y, hitPoint.z, 10, 0.10, 0.10, 0.10, 0.15);
            }
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, hitPoint.x, hitPoint.y, hitPoint.z, 8, 0.10, 0.10, 0.10, 0.25);
        }

        // Straight, opaque energy beam from the gauntlet to the impact point.
        Vec3 beam = hitPoint.subtract(origin);
        double dist = beam.length();
        double step = 0.35;
        Vec3 sdir = beam.normalize().scale(step);
        DustParticleOptions coreDust = new DustParticleOptions(BEAM_COLOR, 1.1f);
        DustParticleOptions coreGlint = new DustParticleOptions(0xD8FFF0, 0.6f);
        Vec3 cur = origin;
        // One dust every 0.35 blocks with a glint on every third sample; a 7-block beam gives 20
        // dust and 7 glints, and a zero-length beam draws none.
        for (double t = 0; t < dist; t += step) {
            level.sendParticles(coreDust, cur.x, cur.y, cur.z, 1, 0, 0, 0, 0);
            if ((int) (t / step) % 3 == 0) {
                level.sendParticles(coreGlint, cur.x, cur.y, cur.z, 1, 0.02, 0.02, 0.02, 0);
            }
            cur = cur.add(sdir);
        }
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, hitPoint.x, hitPoint.y, hitPoint.z, 6, 0.08, 0.08, 0.08, 0.06);
        // Muzzle flash at the gauntlet tip.
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, origin.x, origin.y, origin.z, 0, look.x, look.y, look.z, 0.15);
        level.playSound(null, origin.x, origin.y, origin.z, StratosSounds.PULSE_FIRE, SoundSource.PLAYERS, 1.0f, 0.92f + level.getRandom().nextFloat() * 0.16f);
        // Impact crack so hits at range read clearly.
        if (dist > 6) {
            // A second, quieter and lower sound at the impact point when the hit is more than 6
            // blocks away.
            level.playSound(null, hitPoint.x, hitPoint.y, hitPoint.z, StratosSounds.PULSE_FIRE, SoundSource.PLAYERS, 0.6f, 0.55f);
        }
    }

    private static void fireMissiles(ServerPlayer p, State s, List<Integer> requested) {
        // Charges the cooldown and energy exactly as firePulse does.
        if (s.missileCd > 0) return;
        boolean free = p.isCreative();
        if (!free && s.energy < SuitUtil.MISSILE_COST) return;
        s.missileCd = SuitUtil.MISSILE_COOLDOWN;
        if (!free) s.energy -= SuitUtil.MISSILE_COST;

        ServerLevel level = world(p);
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getViewVector(1f);

        // Validate provided lock ids, falling back to server-side targeting when none are valid.
        List<LivingEntity> targets = new ArrayList<>();
        // Only the first MAX_LOCKS requested ids are considered, and each must be a live living
        // entity other than the shooter within 72 blocks.
        for (int i = 0; i < Math.min(requested.size(), SuitUtil.MAX_LOCKS); i++) {
            Entity e = level.getEntity(requested.get(i));
            if (e instanceof LivingEntity le && le.isAlive() && le != p && le.distanceToSqr(p) < 72 * 72) {
                targets.add(le);
            }
        }
        // Server-side targeting replaces the request only when no requested id passes.
        if (targets.isEmpty()) targets.addAll(SuitUtil.findTargets(level, p, SuitUtil.MAX_LOCKS));

        // The aim point is the first block along a 96-block look ray, or the ray's end if nothing
        // is hit.
        Vec3 aim = level.clip(new ClipContext(eye, eye.add(look.scale(96)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p)).getLocation();
        Vec3 rgt = SuitUtil.rightOf(look, p.getYRot());
        Vec3 up = rgt.cross(look).normalize();
        for (int i = 0; i < 4; i++) {
            int side = i % 2 == 0 ? 1 : -1;
            // Even i launch on the right and odd i on the left, while i / 2 raises the second
            // pair: start heights 0.15 then 0.27, upward speed 0.28 then 0.38.
            Vec3 start = eye.add(rgt.scale(0.42 * side)).add(up.scale(0.15 + 0.12 * (i / 2))).subtract(look.scale(0.2));
            Vec3 vel = look.scale(0.45).add(rgt.scale(0.32 * side)).add(up.scale(0.28 + 0.10 * (i / 2)));
            // Targets are shared out in rotation, so with three targets the missiles go to 0, 1,
            // 2, 0; with none, all four fly to the aim point.
            LivingEntity target = targets.isEmpty() ? null : targets.get(i % targets.size());
            // Delays of 0, 3, 6 and 9 ticks stagger the salvo.
            MissileManager.launch(level, p, start, vel, target, aim, i * 3);
        }
        level.playSound(null, eye.x, eye.y, eye.z, StratosSounds.MISSILE_LAUNCH, SoundSource.PLAYERS, 1.2f, 1.0f);
    }
}
