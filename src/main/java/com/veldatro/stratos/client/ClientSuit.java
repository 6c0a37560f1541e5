/*
 * Keeps the local player's suit state in static fields and advances it once per client tick
 * through tick(). Each tick it reads the armor pieces and helmet, smooths the speed readings, then
 * runs flight, weapons, targeting and warnings in that order, and only then stores the new mode.
 * The mode goes to the server on each change and also every 20 ticks, while energy and server
 * cooldowns come back through onEnergy(). flight() writes the player's abilities and velocity
 * directly, and ThrusterSound reads mode to set its volume. reset() clears the cache when the
 * player or the level is gone.
 */
package com.veldatro.stratos.client;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.SuitUtil;
import com.veldatro.stratos.ThrusterFx;
import com.veldatro.stratos.net.EnergyPayload;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.net.ThrustPayload;
import com.veldatro.stratos.platform.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client‑side state of the Stratos suit: cached energy, flight mode, targeting, warnings, and
 * the first‑person arm texture.
 */
public final class ClientSuit {
    /** Synced from server. */
    public static float energy = SuitUtil.MAX_ENERGY;
    /**
     * Cooldowns as last reported by the server; of the two, only serverMissileCd gates firing
     * here.
     */
    public static int serverPulseCd, serverMissileCd;
    /**
     * Client-side cooldowns set on each send and counted down once per tick, so holding fire does
     * not send a FirePayload every tick.
     */
    public static int localPulseCd, localMissileCd;
    /**
     * Flight mode, written only at the end of tick(); ThrusterSound reads it each tick to pick its
     * target volume.
     */
    public static int mode;
    /**
     * Number of worn suit pieces; full is true only when all 4 are worn.
     */
    public static int pieces;
    public static boolean full, helmet;
    /**
     * Ticks since the helmet went on; set back to 0 on the tick it appears.
     */
    public static int helmetTicks;
    public static boolean hudEnabled = true;
    /**
     * Replaced rather than cleared everywhere, because targeting() assigns the candidate list
     * itself to this field.
     */
    public static List<LivingEntity> locks = new ArrayList<>();
    /**
     * Entity id mapped to the number of consecutive ticks that entity has been a candidate, capped
     * at 100; a target counts as locked from 8.
     */
    public static final Map<Integer, Integer> lockTicks = new HashMap<>();
    /**
     * Living entity under the crosshair within pulse range, or null; aimedDist is the eye distance
     * to that hit, or 0 when nothing is hit.
     */
    public static LivingEntity aimed;
    public static double aimedDist;

    /** Distance to the block the crosshair is at, or {@code -1} if nothing is in range. */
    public static double rangeDist = -1;

    /**
     * agl is the height above ground, probed up to 256 blocks; speedKmh and verticalSpeed are
     * smoothed each tick.
     */
    public static double agl, speedKmh, verticalSpeed;
    /**
     * Set by warnings() when a descending elytra path would hit a block within 30 ticks of travel
     * at the current velocity.
     */
    public static boolean pullUp;
    public static int ticks;
    /**
     * lastSentMode of -1 forces a send on the first tick after reset; sendTimer counts ticks since
     * the last send.
     */
    private static int lastSentMode = -1, sendTimer;
    /**
     * Whether jet thrust ran last tick, so that letting go of forward while fall-flying drops into
     * hover.
     */
    private static boolean jetLastTick;
    /**
     * hoverVel is the smoothed hover velocity carried between ticks; lastPos stays null until the
     * first tick so no speed is read from a stale position.
     */
    private static Vec3 hoverVel = Vec3.ZERO, lastPos;
    private static ThrusterSound sound;
    /**
     * Tick countdowns that space out sounds; the pulse, pull-up and low-energy warnings all share
     * warnCooldown.
     */
    private static int warnCooldown, lockSoundCooldown;

    /**
     * Energy from the previous tick, so the power-down cue plays only on the tick energy crosses
     * 0.5.
     */
    private static float lastEnergy = SuitUtil.MAX_ENERGY;

    private ClientSuit() {}

    private static final Identifier ARM_TEXTURE = Stratos.id("textures/entity/suit_arms.png");

    /**
     * Hand texture for the first-person hand render: the suit arm texture replaces the player's own skin
     * while the suit chestplate is worn.
     */
    public static Identifier firstPersonArmTexture(Identifier skin) {
        // With no player it falls back to the given skin.
        LocalPlayer lp = Minecraft.getInstance().player;
        if (lp != null && lp.getItemBySlot(EquipmentSlot.CHEST).getItem()
                == StratosItems.CHESTPLATE) return ARM_TEXTURE;
        return skin;
    }

    /** Package-private helpers. */
    static boolean noScreen(Minecraft mc) { return mc.gui.screen() == null; }
    static void overlay(LocalPlayer p, Component msg) { p.sendOverlayMessage(msg); }

    /** Applies an energy and cooldown sync from the server. */
    public static void onEnergy(EnergyPayload msg) {
        // Only overwrites the cache; tick() compares energy with lastEnergy to decide on the
        // power-down cue.
        energy = msg.energy();
        serverPulseCd = msg.pulseCooldown();
        serverMissileCd = msg.missileCooldown();
    }

    /** Clears the cached suit state. */
    public static void reset() {
        // Both energy values return to the maximum so the power-down comparison starts over, and
        // lastSentMode of -1 makes the next mode send at once.
        mode = SuitUtil.MODE_NONE; lastSentMode = -1; helmet = false; full = false; pieces = 0;
        locks = new ArrayList<>(); lockTicks.clear(); aimed = null;
        lastPos = null; sound = null; energy = SuitUtil.MAX_ENERGY; lastEnergy = SuitUtil.MAX_ENERGY;
    }

    /**
     * Plays a non-positional UI sound; forUI takes pitch before volume, so callers pass pitch
     * first.
     */
    static void play(Minecraft mc, SoundEvent s, float pitch, float vol) {
        mc.getSoundManager().play(SimpleSoundInstance.forUI(s, pitch, vol));
    }

    /**
     * Whether the server has the mod decides whether suit modes, weapons and mode sync run at all.
     */
    public static boolean canTalkToServer() {
        return Services.PLATFORM.serverHasMod();
    }

    public static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Resets only if mode or helmet still show suit state, so the reset does not repeat on
        // every tick without a world.
        if (p == null || mc.level == null) {
            if (mode != SuitUtil.MODE_NONE || helmet) reset();
            return;
        }
        ticks++;
        pieces = SuitUtil.pieces(p);
        full = pieces == 4;
        boolean h = SuitUtil.wearsHelmet(p);
        // The HUD boot sound plays only on the tick the helmet goes from off to on.
        if (h && !helmet) { helmetTicks = 0; play(mc, StratosSounds.HUD_BOOT, 1f, 0.8f); }
        helmet = h;
        if (helmet) helmetTicks++;
        if (localPulseCd > 0) localPulseCd--;
        if (localMissileCd > 0) localMissileCd--;
        if (lockSoundCooldown > 0) lockSoundCooldown--;
        if (warnCooldown > 0) warnCooldown--;
        // Each queued press toggles once, so two presses within one tick cancel out.
        while (StratosClient.HUD_KEY.consumeClick()) {
            hudEnabled = !hudEnabled;
            overlay(p, Component.translatable(hudEnabled ? "msg.stratos.hud_on" : "msg.stratos.hud_off"));
        }

        Vec3 pos = SuitUtil.pos(p);
        if (lastPos != null) {
            Vec3 d = pos.subtract(lastPos);
            // Blocks per tick × 20 ticks per second × 3.6 gives km/h; for example, 0.5 blocks
            // moved in one tick reads as 36 km/h.
            double sp = d.length() * 20 * 3.6;
            // Moves 35% of the way to the new reading each tick, so a jump from 0 to 36 shows 12.6
            // first.
            speedKmh += (sp - speedKmh) * 0.35;
            verticalSpeed += (d.y * 20 - verticalSpeed) * 0.35;
        }
        lastPos = pos;
        agl = SuitUtil.heightAboveGround(mc.level, p, 256.0);

        // Suit modes need the full suit and the mod on the server.
        boolean canSuit = full && canTalkToServer();
        // Without the full suit or the server mod, the mode is forced to none and flight() does
        // not run.
        int newMode = canSuit ? flight(mc, p) : SuitUtil.MODE_NONE;
        // Flight key presses are still consumed so they do not pile up and fire later.
        if (!canSuit) drainFlightKey(mc, p);
        weapons(mc, p, canSuit);
        targeting(mc, p);
        warnings(mc, p);
        mode = newMode;

        // Because || short-circuits, the timer only counts up while the mode is unchanged, so an
        // unchanged mode is resent every 20 ticks and any send restarts the count.
        if (canTalkToServer() && (mode != lastSentMode || ++sendTimer >= 20)) {
            Services.PLATFORM.sendToServer(new ThrustPayload(mode));
            lastSentMode = mode;
            sendTimer = 0;
        }

        // No particles while the player is invisible.
        if (mode != SuitUtil.MODE_NONE && !p.isInvisible()) {
            ThrusterFx.spawn(mode, p, ticks, p.getRandom(),
                    (type, x, y, z, dx, dy, dz) -> mc.level.addParticle(type, x, y, z, dx, dy, dz));
        }
        // A new looping sound starts only when none is playing; ThrusterSound stops itself after
        // fading out, so a later mode starts a fresh one.
        if (mode != SuitUtil.MODE_NONE && (sound == null || sound.finished())) {
            sound = new ThrusterSound(p);
            mc.getSoundManager().play(sound);
        }

        // power-down cue: plays once when energy drops to empty
        if (lastEnergy > 0.5f && energy <= 0.5f && full) play(mc, StratosSounds.POWER_DOWN, 1f, 0.9f);
        lastEnergy = energy;
    }

    /** Consumes flight key presses while suit modes are unavailable and tells the player why. */
    private static void drainFlightKey(Minecraft mc, LocalPlayer p) {
        // The message includes the piece count when the suit is incomplete; otherwise it reports
        // the missing server mod.
        while (StratosClient.FLIGHT_KEY.consumeClick()) {
            if (!full) overlay(p, Component.translatable("msg.stratos.incomplete", pieces));
            else overlay(p, Component.translatable("msg.stratos.no_server"));
        }
        // Cleared so a stale flag cannot trigger hover once the suit is usable again.
        jetLastTick = false;
    }

    // ===== flight modes: 0 off, 1 hover, 2 cruise, 3 boost =====
    private static int flight(Minecraft mc, LocalPlayer p) {
        Abilities ab = p.getAbilities();
        Options o = mc.options;
        boolean fwd = o.keyUp.isDown(), back = o.keyDown.isDown(), left = o.keyLeft.isDown(),
                right = o.keyRight.isDown(), jump = o.keyJump.isDown(), sneak = o.keyShift.isDown(),
                sprint = o.keySprint.isDown() || p.isSprinting();
        // Flight actions need more than 0.6 energy, unless the player is in creative mode.
        boolean power = energy > 0.6f || p.isCreative();

        // A press switches fall flying to hover, turns hover off, or starts hover with a 0.5
        // upward kick that keeps horizontal motion; starting hover also needs mayfly.
        while (StratosClient.FLIGHT_KEY.consumeClick()) {
            if (p.isFallFlying()) {
                if (power) toHover(p);
            } else if (ab.flying) {
                ab.flying = false;
                p.onUpdateAbilities();
            } else if (ab.mayfly && power) {
                ab.flying = true;
                p.onUpdateAbilities();
                hoverVel = new Vec3(p.getDeltaMovement().x, 0.5, p.getDeltaMovement().z);
            } else if (!power) {
                overlay(p, Component.translatable("msg.stratos.no_power"));
            }
        }
        // No thrust while spectating, riding or in water.
        if (p.isSpectator() || p.isPassenger() || p.isInWater()) { jetLastTick = false; return SuitUtil.MODE_NONE; }

        if (p.isFallFlying()) {
            // Forward with power thrusts along the look vector each tick; sprint picks boost over
            // jet.
            if (fwd && power) { jetThrust(p, sprint); jetLastTick = true; return sprint ? SuitUtil.MODE_BOOST : SuitUtil.MODE_JET; }
            // Letting go of forward after thrusting, or sneaking, switches to hover when flight is
            // allowed.
            if ((jetLastTick || sneak) && power && ab.mayfly) { toHover(p); jetLastTick = false; return SuitUtil.MODE_HOVER; }
            jetLastTick = false;
            return SuitUtil.MODE_NONE;
        }
        jetLastTick = false;
        if (ab.flying) {
            if (!power) return SuitUtil.MODE_NONE;
            // Sprinting forward while hovering more than 1.6 blocks above ground switches to
            // elytra flight; flying has to be off for tryToStartFallFlying, and it is restored if
            // the switch fails.
            if (fwd && sprint && !p.onGround() && agl > 1.6) {
                ab.flying = false;
                p.onUpdateAbilities();
                if (p.tryToStartFallFlying()) {
                    // Tells the server to start fall flying as well, matching the client-side
                    // switch.
                    p.connection.send(new ServerboundPlayerCommandPacket(p,
                            ServerboundPlayerCommandPacket.Action.START_FALL_FLYING));
                    jetThrust(p, true);
                    jetLastTick = true;
                    return SuitUtil.MODE_BOOST;
                }
                ab.flying = true;
                p.onUpdateAbilities();
            }
            hover(p, ab, fwd, back, left, right, jump, sneak, sprint);
            return SuitUtil.MODE_HOVER;
        }
        // While the player is not flying, hoverVel follows the actual motion so hover starts from
        // the current velocity.
        hoverVel = p.getDeltaMovement();
        return SuitUtil.MODE_NONE;
    }

    private static void toHover(LocalPlayer p) {
        Abilities ab = p.getAbilities();
        ab.flying = true;
        p.onUpdateAbilities();
        p.stopFallFlying();
        // Hover begins at 55% of the glide velocity, which bleeds off speed.
        hoverVel = p.getDeltaMovement().scale(0.55);
    }

    private static void hover(LocalPlayer p, Abilities ab, boolean fwd, boolean back, boolean left, boolean right,
                              boolean jump, boolean sneak, boolean sprint) {
        double yaw = Math.toRadians(p.getYRot());
        // f is the forward vector for the yaw and s the strafe vector, with left counted positive.
        Vec3 f = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw)), s = new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
        double mf = (fwd ? 1 : 0) - (back ? 1 : 0), ms = (left ? 1 : 0) - (right ? 1 : 0);
        Vec3 dir = f.scale(mf).add(s.scale(ms));
        // Diagonals are normalized so they are no faster; the threshold skips normalizing a zero
        // vector.
        if (dir.lengthSqr() > 1.0E-4) dir = dir.normalize();
        double sp = sprint ? 0.9 : 0.5;
        // With no vertical key held, a small sine bob of amplitude 0.012 keeps hover from looking
        // frozen.
        double vy = jump ? 0.48 : sneak ? -0.48 : Math.sin(p.tickCount * 0.12) * 0.012;
        Vec3 target = dir.scale(sp).add(0, vy, 0);
        // Collisions cut velocity first: walls scale horizontal speed to 40%, a ceiling cancels
        // rising, and the ground cancels falling.
        if (p.horizontalCollision) hoverVel = new Vec3(hoverVel.x * 0.4, hoverVel.y, hoverVel.z * 0.4);
        if (p.verticalCollision && !p.onGround() && hoverVel.y > 0) hoverVel = new Vec3(hoverVel.x, 0, hoverVel.z);
        if (p.onGround() && hoverVel.y < 0) hoverVel = new Vec3(hoverVel.x, 0, hoverVel.z);
        // Closes 16% of the gap to the target each tick; from rest toward 0.5 forward, the first
        // tick gives 0.08.
        hoverVel = hoverVel.add(target.subtract(hoverVel).scale(0.16));
        // Cancels the jump or sneak push of flying speed × 3 that vanilla flight applies, so only
        // hoverVel sets vertical speed.
        double comp = ((jump ? 1 : 0) - (sneak ? 1 : 0)) * ab.getFlyingSpeed() * 3.0;
        p.setDeltaMovement(hoverVel.x, hoverVel.y - comp, hoverVel.z);
    }

    private static void jetThrust(LocalPlayer p, boolean boost) {
        // Each tick adds 0.07 along the look vector plus 15% of the gap to look × 1.4, or 20% of
        // the gap to look × 2.2 when boosting; from rest, looking level along x, jet adds 0.07 +
        // 0.21 = 0.28.
        Vec3 look = p.getViewVector(1f), vel = p.getDeltaMovement();
        double target = boost ? 2.2 : 1.4, lerp = boost ? 0.2 : 0.15;
        p.setDeltaMovement(vel.add(
                look.x * 0.07 + (look.x * target - vel.x) * lerp,
                look.y * 0.07 + (look.y * target - vel.y) * lerp,
                look.z * 0.07 + (look.z * target - vel.z) * lerp));
    }

    private static void weapons(Minecraft mc, LocalPlayer p, boolean canSuit) {
        // While the suit is unusable, missile presses are drained, with a message only when the
        // suit is incomplete; pulse fire is simply skipped.
        if (!canSuit || p.isSpectator()) {
            while (StratosClient.MISSILE_KEY.consumeClick()) {
                if (!full) overlay(p, Component.translatable("msg.stratos.incomplete", pieces));
            }
            return;
        }
        boolean free = p.isCreative();

        HitResult hr = mc.hitResult;
        // Empty-hand use fires only at nothing or at an Enemy, so right-clicking blocks and other
        // entities keeps its normal use.
        boolean aimOk = hr == null || hr.getType() == HitResult.Type.MISS
                || (hr instanceof EntityHitResult e && e.getEntity() instanceof Enemy);
        boolean emptyHandFire = mc.options.keyUse.isDown() && p.getMainHandItem().isEmpty()
                && noScreen(mc) && aimOk;
        if (StratosClient.FIRE_KEY.isDown() || emptyHandFire) {
            // Fires only when the local cooldown is 0; without energy it plays a warning at most
            // once every 20 ticks.
            if (localPulseCd == 0) {
                if (energy >= SuitUtil.PULSE_COST || free) {
                    Services.PLATFORM.sendToServer(new FirePayload(0, List.of()));
                    localPulseCd = SuitUtil.PULSE_COOLDOWN;
                } else if (warnCooldown == 0) { play(mc, StratosSounds.WARNING, 1.3f, 0.4f); warnCooldown = 20; }
            }
        }
        while (StratosClient.MISSILE_KEY.consumeClick()) {
            // Needs the local cooldown at 0 and a server-reported cooldown of at most 1; only
            // targets held for 8 or more ticks are sent, and an empty list still fires.
            if (localMissileCd == 0 && serverMissileCd <= 1 && (energy >= SuitUtil.MISSILE_COST || free)) {
                List<Integer> ids = new ArrayList<>();
                for (LivingEntity e : locks) {
                    Integer t = lockTicks.get(e.getId());
                    if (t != null && t >= 8) ids.add(e.getId());
                }
                Services.PLATFORM.sendToServer(new FirePayload(1, ids));
                localMissileCd = SuitUtil.MISSILE_COOLDOWN;
            } else play(mc, StratosSounds.WARNING, 1.3f, 0.4f);
        }
    }

    private static void targeting(Minecraft mc, LocalPlayer p) {
        // Without a helmet, aim, locks and the range readout are all cleared.
        if (!helmet) {
            locks = new ArrayList<>();
            lockTicks.clear();
            aimed = null;
            rangeDist = -1;
            return;
        }
        Vec3 eye = p.getEyePosition(), look = p.getViewVector(1.0f);
        Vec3 end = eye.add(look.scale(SuitUtil.PULSE_RANGE));
        // The block ray uses outline shapes and ignores fluids; the entity search then stops at
        // the block hit, so nothing behind a wall is aimed at.
        BlockHitResult bhr = mc.level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, p));
        Vec3 stop = bhr.getType() == HitResult.Type.MISS ? end : bhr.getLocation();
        rangeDist = bhr.getType() == HitResult.Type.MISS ? -1 : eye.distanceTo(stop);
        EntityHitResult ehr = ProjectileUtil.getEntityHitResult(p, eye, stop,
                p.getBoundingBox().expandTowards(look.scale(SuitUtil.PULSE_RANGE)).inflate(1), e ->
                        !e.isSpectator() && e.isPickable() && e instanceof LivingEntity, eye.distanceToSqr(stop));
        Entity aim = ehr == null ? null : ehr.getEntity();
        aimed = aim instanceof LivingEntity le ? le : null;
        aimedDist = aim == null ? 0 : eye.distanceTo(ehr.getLocation());

        // Aiming needs only the helmet, but locking needs the full suit.
        if (!full) { locks = new ArrayList<>(); lockTicks.clear(); return; }
        List<LivingEntity> cands = SuitUtil.findTargets(mc.level, p, SuitUtil.MAX_LOCKS);
        Map<Integer, Integer> next = new HashMap<>();
        boolean newLock = false;
        for (LivingEntity e : cands) {
            // Counts come only from this tick's candidates, so a target missing for one tick
            // restarts at 1.
            int t = Math.min(100, lockTicks.getOrDefault(e.getId(), 0) + 1);
            // A lock sound is due when some target reaches exactly 8 ticks.
            if (t == 8) newLock = true;
            next.put(e.getId(), t);
        }
        lockTicks.clear();
        lockTicks.putAll(next);
        locks = cands;
        // The lock sound plays at most once every 6 ticks.
        if (newLock && lockSoundCooldown == 0) { play(mc, StratosSounds.LOCK_ON, 1f, 0.45f); lockSoundCooldown = 6; }
    }

    private static void warnings(Minecraft mc, LocalPlayer p) {
        pullUp = false;
        if (!full) return;
        if (p.isFallFlying()) {
            Vec3 v = p.getDeltaMovement();
            // Checks only when moving faster than 0.6 blocks per tick (0.36 squared) and sinking
            // faster than 0.1 per tick.
            if (v.lengthSqr() > 0.36 && v.y < -0.1) {
                // The ray spans 30 ticks of travel at the current velocity and stops at colliders
                // and any fluid.
                Vec3 from = SuitUtil.pos(p), to = from.add(v.scale(30));
                BlockHitResult hr = mc.level.clip(new ClipContext(from, to,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, p));
                pullUp = hr.getType() != HitResult.Type.MISS;
            }
        }
        // Low-energy warnings apply to both hover and elytra flight.
        boolean airborne = p.getAbilities().flying || p.isFallFlying();
        // Pull-up takes priority: it cuts short a longer wait left by another warning, and repeats
        // every 14 ticks; the low-energy warning repeats every 80.
        if (pullUp && (warnCooldown == 0 || warnCooldown > 14)) { play(mc, StratosSounds.WARNING, 1.15f, 0.7f); warnCooldown = 14; }
        else if (airborne && energy < 20f && !p.isCreative() && warnCooldown == 0) {
            play(mc, StratosSounds.WARNING, 0.9f, 0.45f);
            warnCooldown = 80;
        }
    }

}
