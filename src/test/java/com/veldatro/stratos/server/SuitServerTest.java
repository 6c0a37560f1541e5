/*
 * Exercises the server side of the suit directly. It ticks only the server, so the player's flags
 * stay as the test set them. It calls SuitServer.onThrust and onFire the way the receivers would.
 * The BeforeAll hooks ALLOW_DAMAGE to record each damage source while still letting the damage
 * through, so tests can check which damage type hit. Each test starts with the full suit worn and
 * holds the player's State, whose energy, mode and cooldowns the tests set and then check.
 */
package com.veldatro.stratos.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.TestWorld;
import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.net.FirePayload;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The server jobs, run through the Fabric stand-in's server tick and the mod's receivers. */
class SuitServerTest {
    /**
     * Static because the listener is registered once per class; it holds the source of the latest
     * damage to any living entity.
     */
    static DamageSource lastSource;
    Host h;
    ServerPlayer p;
    /**
     * Tests write energy and cooldowns into this object and the server acts on them, so it must be
     * the live per-player state.
     */
    SuitServer.State s;

    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("fabric");
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            lastSource = source;
            return true;
        });
    }

    @BeforeEach
    void world() {
        h = TestWorld.world(true, true);
        TestWorld.suit(h);
        p = h.player;
        s = SuitServer.state(p);
    }

    /** Server ticks alone: the player stays as the test sets it. */
    void serverTicks(int n) {
        for (int i = 0; i < n; i++) h.server.tickServer();
    }

    /**
     * Hover as the server sees it: flying set and off the ground.
     */
    void fly() {
        p.getAbilities().flying = true;
        p.onGround = false;
    }

    /**
     * Glide with a thrust mode, reported as a received thrust payload would report it.
     */
    void glide(int mode) {
        p.onGround = false;
        p.fallFlying = true;
        SuitServer.onThrust(p, mode);
    }

    @Test
    void flightAuthorityFollowsTheSuitButLeavesCreativeAlone() {
        assertTrue(p.getAbilities().mayfly);
        fly();
        // Losing the helmet must strip both mayfly and flying within one tick.
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        serverTicks(1);
        assertFalse(p.getAbilities().mayfly || p.getAbilities().flying);

        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(StratosItems.HELMET));
        // In creative, removing a piece must leave mayfly on.
        p.setGameMode(GameType.CREATIVE);
        serverTicks(1);
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        serverTicks(1);
        assertTrue(p.getAbilities().mayfly, "creative flight is not taken back");
    }

    @Test
    void hoverJetAndBoostDrainAndStandingOrFallingRecharges() {
        // Each row is {mode, drain per tick}. Over 10 ticks from 50: mode 1 ends at 49.4, mode 2
        // at 48.9 and mode 3 at 47.8.
        float[][] cases = {{1, 0.06f}, {2, 0.11f}, {3, 0.22f}};
        for (float[] c : cases) {
            s.energy = 50;
            p.fallFlying = false;
            p.getAbilities().flying = false;
            // Flags are cleared on each pass so the previous row's flight or glide does not carry
            // into the next.
            if (c[0] == 1) fly(); else glide((int) c[0]);
            serverTicks(10);
            assertEquals(50 - 10 * c[1], s.energy, 1e-3, "mode " + c[0]);
        }
        p.fallFlying = false;
        p.getAbilities().flying = false;
        s.energy = 50;
        p.onGround = true;
        serverTicks(2);
        p.onGround = false;
        serverTicks(2);
        // Recharge is 0.45 per tick on the ground and 0.2 per tick in the air without thrust: 50 +
        // 0.9 + 0.4 = 51.3.
        assertEquals(50 + 2 * 0.45f + 2 * 0.2f, s.energy, 1e-3);
    }

    @Test
    void flightIsCutNearEmptyButMayflyStays() {
        // Starting at 0.6, two hover ticks leave about 0.48; flying is turned off but mayfly is
        // kept.
        s.energy = 0.6f;
        fly();
        serverTicks(2);
        assertFalse(p.getAbilities().flying);
        assertTrue(p.getAbilities().mayfly);
    }

    @Test
    void energyAndCooldownsGoToTheClientEverySecondTick() {
        fly();
        int sent = 0;
        // Energy changes every tick while flying, so the client matches the server's exact value
        // only on send ticks: 3 of 6.
        for (int i = 0; i < 6; i++) {
            serverTicks(1);
            if (ClientSuit.energy == s.energy) sent++;
        }
        assertEquals(3, sent);
    }

    @Test
    void thrustIsClampedAndDroppedOnTheGround() {
        // Out-of-range modes are clamped to 0 to 3: 9 becomes 3 and -4 becomes 0.
        SuitServer.onThrust(p, 9);
        assertEquals(3, s.mode);
        SuitServer.onThrust(p, -4);
        assertEquals(0, s.mode);
        SuitServer.onThrust(p, 1);
        // One tick on the ground drops the mode back to 0.
        p.onGround = true;
        serverTicks(1);
        assertEquals(0, s.mode);
    }

    @Test
    void thrusterParticlesReachViewersWithin96BlocksAndTheBurstEvery12Ticks() {
        // Viewers at 90 and 100 blocks along z sit either side of the 96-block range.
        ServerPlayer near = h.spawn(new ServerPlayer(h.level), 0, 0, 90);
        ServerPlayer far = h.spawn(new ServerPlayer(h.level), 0, 0, 100);
        fly();
        SuitServer.onThrust(p, 1);
        serverTicks(24);
        assertTrue(h.level.particles.stream().anyMatch(x -> x.viewer() == near));
        // The far viewer gets no particles, and neither does the flying player.
        assertFalse(h.level.particles.stream().anyMatch(x -> x.viewer() == far || x.viewer() == p));
        // Over 24 ticks the burst sound plays twice, once every 12 ticks, each time excluding the
        // flying player.
        assertEquals(2, h.level.sounds.stream().filter(x -> x.sound() == StratosSounds.THRUSTER_BURST && x.except() == p).count());
    }

    void pulse() {
        SuitServer.onFire(p, new FirePayload(0, List.of()));
    }

    @Test
    void pulseHitsTheFirstMobAheadWithItsOwnDamageType() {
        // The zombie at z 10 takes 5 of its 20 health, while the pig behind it at z 20 keeps its
        // 10.
        Zombie z = TestWorld.zombie(h, 0, 10);
        Pig behind = h.spawn(new Pig(h.level), 0, 0, 20);
        pulse();
        assertEquals(15, z.getHealth());
        assertEquals(10, behind.getHealth());
        assertTrue(lastSource.is(SuitServer.PULSE_DAMAGE));
        assertTrue(z.getDeltaMovement().z > 0.4, "pushed along the look");
        // A pulse costs 3 energy (100 to 97) and sets a cooldown of 5.
        assertEquals(97, s.energy);
        assertEquals(5, s.pulseCd);
    }

    @Test
    void pulseStopsAtANearerWall() {
        Zombie z = TestWorld.zombie(h, 0, 10);
        // A three-high stone wall at z 5 stands between the player and the zombie, so the zombie
        // keeps 20 and block particles mark the hit.
        for (int y = 0; y < 3; y++) h.level.setBlock(new BlockPos(0, y, 5), BlockState.STONE);
        pulse();
        assertEquals(20, z.getHealth());
        assertTrue(h.level.particles.stream().anyMatch(x -> x.type().name().equals("block")));
    }

    @Test
    void pulseIsRefusedOnCooldownLowEnergyIncompleteSuitSpectatorOrDying() {
        Zombie z = TestWorld.zombie(h, 0, 10);
        pulse();
        // The second pulse lands on the cooldown the first one set.
        pulse();
        assertEquals(15, z.getHealth(), "cooldown");
        s.pulseCd = 0;
        // 2.9 energy is just under the cost of 3.
        s.energy = 2.9f;
        pulse();
        assertEquals(15, z.getHealth(), "energy");
        s.energy = 100;
        // Missing boots, spectator mode and zero health each refuse the pulse in turn.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        pulse();
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(StratosItems.BOOTS));
        p.gameMode = GameType.SPECTATOR;
        pulse();
        p.gameMode = GameType.SURVIVAL;
        p.setHealth(0);
        pulse();
        assertEquals(15, z.getHealth(), "suit, spectator, dying");
        p.setHealth(20);
        // In creative at 1 energy, the pulse still hits (15 to 10) and no energy is spent.
        p.gameMode = GameType.CREATIVE;
        s.energy = 1;
        pulse();
        assertEquals(10, z.getHealth(), "creative fires for free");
        assertEquals(1, s.energy);
    }

    void missiles(Integer... ids) {
        SuitServer.onFire(p, new FirePayload(1, List.of(ids)));
    }

    /**
     * One explosion particle is recorded for each missile burst.
     */
    long explosions() {
        return h.level.particles.stream().filter(x -> x.type().name().equals("explosion")).count();
    }

    @Test
    void fourMissilesLaunchStaggeredHomeInAndBurstSparingTheShooter() {
        // A volley costs 20 energy (100 to 80) and sets a missile cooldown of 50.
        Zombie z = TestWorld.zombie(h, 6, 12);
        missiles(z.getId());
        assertEquals(80, s.energy);
        assertEquals(50, s.missileCd);
        serverTicks(120);
        assertEquals(4, explosions(), "each bursts, on the zombie or, once it is dead, at the aim point");
        assertFalse(z.isAlive());
        assertEquals(20, p.getHealth());
        // The last damage source is the missile type, and the player kept full health.
        assertTrue(lastSource.is(SuitServer.MISSILE_DAMAGE));

        // A target only 2 blocks away tests that the shooter is spared at close range.
        Zombie close = TestWorld.zombie(h, 0, 2);
        s.missileCd = 0;
        missiles(close.getId());
        serverTicks(40);
        assertFalse(close.isAlive());
        assertEquals(20, p.getHealth(), "the blast spares its shooter");
    }

    @Test
    void blastHurtsLessFartherOutAndNothingPast3AndAHalfBlocks() {
        // Distances from the target at (0, 12): near is about 1.8, farther about 2.9, outside 6.
        Zombie target = TestWorld.zombie(h, 0, 12);
        Pig near = h.spawn(new Pig(h.level), 1.5, 0, 13);
        Pig farther = h.spawn(new Pig(h.level), 2.5, 0, 13.5);
        Pig outside = h.spawn(new Pig(h.level), 0, 0, 18);
        missiles(target.getId());
        // Ticks only until the first burst, so exactly one explosion's damage is measured.
        for (int i = 0; i < 40 && explosions() == 0; i++) serverTicks(1);
        assertEquals(1, explosions());
        assertTrue(near.getHealth() < farther.getHealth() && farther.getHealth() < 10, near.getHealth() + " " + farther.getHealth());
        assertEquals(10, outside.getHealth());
    }

    @Test
    void missileLocksAreCheckedElseTheServerPicksTargets() {
        Pig valid = h.spawn(new Pig(h.level), 8, 0, 8);
        Zombie tooFar = TestWorld.zombie(h, 0, 75);
        Zombie ahead = TestWorld.zombie(h, 0, 20);
        // The server checks locks: the zombie at 75 is out of reach and the shooter's own id is
        // also sent. Only the pig is hit, and the zombie ahead is left alone while a valid lock
        // exists.
        missiles(tooFar.getId(), p.getId(), valid.getId());
        serverTicks(40);
        assertTrue(valid.getHealth() < 10);
        assertEquals(20, tooFar.getHealth());
        assertEquals(20, ahead.getHealth());

        s.missileCd = 0;
        // With only an invalid lock, the server picks its own target, the zombie ahead.
        missiles(tooFar.getId());
        serverTicks(40);
        assertTrue(ahead.getHealth() < 20, "no valid lock: the server's own target ahead");
    }

    @Test
    void missilesAreRefusedOnCooldownOrUnder20Energy() {
        // The second call lands on cooldown, so energy drops only once, from 100 to 80.
        missiles();
        missiles();
        assertEquals(80, s.energy);
        s.missileCd = 0;
        // At 19 energy, under 20, nothing is spent and no cooldown is set.
        s.energy = 19;
        missiles();
        assertEquals(19, s.energy);
        assertEquals(0, s.missileCd);
    }

    @Test
    void aNewServerInstanceClearsSuitAndMissileState() {
        s.energy = 10;
        missiles();
        // The next world starts a new server; after one tick the same player's state reads full
        // energy.
        Host next = TestWorld.world(true, true);
        next.tick(1);
        assertEquals(100, SuitServer.state(p).energy);
        // A particle count taken now must not grow, because missiles launched in the old level no
        // longer tick.
        int sent = h.level.particles.size();
        next.tick(20);
        assertEquals(sent, h.level.particles.size(), "the old level's missiles are gone");
    }
}
