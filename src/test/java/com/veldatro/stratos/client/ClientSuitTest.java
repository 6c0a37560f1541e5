/*
 * Drives the client suit logic through host ticks and checks the results in ClientSuit's static
 * fields, played sounds and overlay messages. The BeforeAll wraps the server receivers for fire
 * and thrust payloads: each payload the client sends is recorded in SENT and then handled as
 * before. Assertions therefore count what actually reached the server. Before each test a fresh
 * world is built and SENT is cleared, so counts start from zero.
 */
package com.veldatro.stratos.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.TestWorld;
import com.veldatro.stratos.net.FirePayload;
import com.veldatro.stratos.net.ThrustPayload;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import standin.Host;

/** The client jobs, run through ClientSuit.tick as the Fabric stand-in's client tick calls it. */
class ClientSuitTest {
    /**
     * Static because the receiver wrappers are installed once per class; cleared before each test
     * and sometimes again mid-test.
     */
    static final List<Object> SENT = new ArrayList<>();
    Host h;

    @BeforeAll
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void boot() throws Exception {
        TestWorld.boot("fabric");
        for (Identifier id : List.of(FirePayload.ID.id(), ThrustPayload.ID.id())) {
            // The handler the mod registered during boot; it must be read before put replaces it.
            ServerPlayNetworking.PlayPayloadHandler real = ServerPlayNetworking.RECEIVERS.get(id);
            // Records first, then delegates, so the server still acts on the payload and energy
            // keeps flowing back.
            ServerPlayNetworking.RECEIVERS.put(id, (payload, ctx) -> {
                SENT.add(payload);
                real.receive(payload, ctx);
            });
        }
    }

    @BeforeEach
    void world() {
        h = TestWorld.world(true, true);
        SENT.clear();
    }

    /**
     * Matches by SoundEvent identity and counts every play since TestWorld.world cleared the list.
     */
    long played(SoundEvent sound) {
        return h.mc.getSoundManager().played.stream().filter(s -> s.getSound() == sound).count();
    }

    /**
     * Only fire payloads, in the order they arrived; get(0) and get(1) are the first and second
     * shots.
     */
    List<FirePayload> fired() {
        return SENT.stream().filter(FirePayload.class::isInstance).map(FirePayload.class::cast).toList();
    }

    @Test
    void suitTickReadsPiecesMovementAndEnergyAndResetsWithoutAWorld() {
        // With only the helmet, two ticks give helmet true, a count of one piece and a single HUD
        // boot sound.
        h.wear(StratosItems.HELMET);
        h.tick(2);
        assertTrue(ClientSuit.helmet);
        assertEquals(1, ClientSuit.pieces);
        assertEquals(1, played(StratosSounds.HUD_BOOT));
        TestWorld.suit(h);
        assertTrue(ClientSuit.full);

        // The player flies at y 5 and is expected to read as 5 above ground.
        h.local.setPos(0, 5, 0);
        h.local.getAbilities().flying = true;
        // The velocity is set again before the second tick; 0.5 per tick forward is expected to
        // read above 10 km/h.
        h.local.setDeltaMovement(0.5, 0, 0);
        h.tick(1);
        h.local.setDeltaMovement(0.5, 0, 0);
        h.tick(1);
        assertEquals(5, ClientSuit.agl, 0.01);
        assertTrue(ClientSuit.speedKmh > 10, "speed " + ClientSuit.speedKmh);
        // Client energy changes only when the server sends it: it stays 100 until the server
        // player flies and two server ticks pass.
        assertEquals(100f, ClientSuit.energy);
        h.player.getAbilities().flying = true;
        h.server.tickServer();
        h.server.tickServer();
        assertTrue(ClientSuit.energy < 100, "energy from the server");

        // With no client level, one tick must clear the helmet and full flags.
        h.mc.level = null;
        h.tick(1);
        assertFalse(ClientSuit.helmet || ClientSuit.full);
    }

    @Test
    void flightKeyStartsAndStopsHoverOrSaysWhyNot() {
        h.wear(StratosItems.HELMET);
        h.wear(StratosItems.BOOTS);
        // With two of four pieces, the flight key only reports the piece count.
        h.press("key.keyboard.j");
        h.tick(1);
        assertEquals("Suit incomplete: 2/4 pieces", h.mc.gui.overlayMessage.getString());
        TestWorld.suit(h);
        // The press made with two pieces must not be kept and acted on once the suit is complete.
        assertFalse(h.player.getAbilities().flying, "the press made without the suit was drained");

        // At 0.5 energy the flight key is refused with a message; at 100 it starts hover.
        ClientSuit.energy = 0.5f;
        h.press("key.keyboard.j");
        h.tick(1);
        assertEquals("Not enough power to fly", h.mc.gui.overlayMessage.getString());
        ClientSuit.energy = 100;
        h.press("key.keyboard.j");
        // Three ticks let the request reach the server and lift the player above 0.5.
        h.tick(3);
        assertTrue(h.player.getAbilities().flying);
        assertTrue(h.local.getY() > 0.5, "hover starts with a kick");
        h.hold("key.keyboard.w", true);
        h.tick(10);
        assertTrue(h.local.getZ() > 1, "hover moves forward");
        // Mode 1 is what the client reports for hover, even while moving forward.
        assertEquals(1, ClientSuit.mode);
        h.press("key.keyboard.j");
        h.tick(1);
        assertFalse(h.player.getAbilities().flying);
    }

    @Test
    void forwardWhileGlidingIsJetAndWithSprintBoost() {
        TestWorld.suit(h);
        // High up and moving forward, the client sends the start-fall-flying command itself, as a
        // jump in the air would.
        h.local.setPos(0, 30, 0);
        h.local.setDeltaMovement(0, 0, 0.5);
        h.tick(1);
        h.local.connection.send(new net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket(h.local,
                net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket.Action.START_FALL_FLYING));
        h.hold("key.keyboard.w", true);
        h.tick(2);
        assertEquals(2, ClientSuit.mode);
        // Holding the forward key while gliding gives mode 2; adding left control raises it to 3.
        h.hold("key.keyboard.left.control", true);
        h.tick(1);
        assertEquals(3, ClientSuit.mode);
        // Boost must push the velocity past 0.9 along z, spawn particles and keep a ThrusterSound
        // playing.
        assertTrue(h.local.getDeltaMovement().z > 0.9, "boost pushes along the look");
        assertTrue(h.mc.level.particles.size() > 0);
        assertTrue(h.mc.getSoundManager().playing.stream().anyMatch(ThrusterSound.class::isInstance));
    }

    /**
     * During the first 20 ticks one periodic mode 0 goes out. The J press sends mode 1 at once,
     * then 19 quiet ticks follow. The 20th tick after the change resends it, making three thrust
     * payloads.
     */
    @Test
    void thrustModeGoesToTheServerOnChangeAndEvery20Ticks() {
        TestWorld.suit(h);
        SENT.clear();
        h.tick(20);
        h.press("key.keyboard.j");
        h.tick(1);
        h.tick(19);
        List<Integer> modes = SENT.stream().filter(ThrustPayload.class::isInstance).map(t -> ((ThrustPayload) t).mode()).toList();
        assertEquals(List.of(0, 1), modes);
        h.tick(1);
        assertEquals(3, SENT.size());
    }

    @Test
    void fireKeySendsThePulseOnlyOffCooldownAndWithEnergyElseWarns() {
        TestWorld.suit(h);
        h.hold("key.keyboard.r", true);
        // Three held ticks send one pulse; by the third tick the local cooldown has counted down
        // to 3.
        h.tick(3);
        assertEquals(1, fired().size());
        assertEquals(3, ClientSuit.localPulseCd);
        h.hold("key.keyboard.r", false);
        h.tick(3);
        // A pulse costs 3 energy on the server, so at 2 energy the held key plays one warning and
        // sends nothing.
        ClientSuit.energy = 2;
        h.hold("key.keyboard.r", true);
        h.mc.tick();
        assertEquals(1, fired().size());
        assertEquals(1, played(StratosSounds.WARNING));
    }

    @Test
    void emptyHandUseFiresAtAirOrAnEnemyButNotAtAPassiveMob() {
        TestWorld.suit(h);
        // Right click with an empty hand and nothing aimed fires one pulse.
        h.hold("key.mouse.right", true);
        h.tick(1);
        assertEquals(1, fired().size(), "at air");
        h.hold("key.mouse.right", false);
        // With a passive pig aimed at, right click must send no further pulse.
        Pig pig = h.spawn(new Pig(h.level), 0, 0, 1.5);
        h.lookAt(pig);
        h.tick(6);
        h.hold("key.mouse.right", true);
        h.tick(1);
        assertEquals(1, fired().size(), "the pig keeps its normal use");
    }

    @Test
    void targetingLocksUpToFourAfter8TicksAndMissilesTakeOnlyThose() {
        TestWorld.suit(h);
        // A zombie at z 10 is aimed for 7 ticks, which must not yet play the lock sound; its
        // distance reads 9.7.
        Zombie first = TestWorld.zombie(h, 0, 10);
        h.tick(7);
        assertEquals(0, played(StratosSounds.LOCK_ON));
        assertSame(first, ClientSuit.aimed);
        assertEquals(9.7, ClientSuit.aimedDist, 0.01);
        // Missiles fired now carry no targets because 7 ticks is short of a lock, and the lock
        // sound plays on this eighth tick.
        h.press("key.keyboard.v");
        h.tick(1);
        assertEquals(List.of(), fired().get(0).targets(), "7 ticks is not yet a lock");
        assertEquals(1, played(StratosSounds.LOCK_ON));
        // Five more zombies alternate sides: (-0.8, 11), (1.6, 12), (-2.4, 13), (3.2, 14), (-4,
        // 15).
        for (int i = 1; i <= 5; i++) TestWorld.zombie(h, i % 2 == 0 ? i * 0.8 : -i * 0.8, 10 + i);
        h.tick(60);
        // Six zombies are in view, but at most four are locked.
        assertEquals(4, ClientSuit.locks.size());
        h.press("key.keyboard.v");
        h.tick(1);
        List<Integer> targets = fired().get(1).targets();
        assertEquals(4, targets.size());
        // Only ids held for at least 8 ticks may go out as targets.
        assertTrue(targets.stream().allMatch(id -> ClientSuit.lockTicks.get(id) >= 8));
    }

    @Test
    void rangeReadsTheBlockAheadOrNothing() {
        h.wear(StratosItems.HELMET);
        // Looking straight down with only the helmet, range reads 1.62 and no entity is aimed.
        h.local.setXRot(90);
        h.tick(2);
        assertEquals(1.62, ClientSuit.rangeDist, 0.01);
        assertNull(ClientSuit.aimed);
        // Looking straight up finds no block, and range reads -1.
        h.local.setXRot(-90);
        h.tick(1);
        assertEquals(-1, ClientSuit.rangeDist);
    }

    @Test
    void pullUpLowPowerAndPowerDownCues() {
        TestWorld.suit(h);
        // Gliding at y 10 while falling at 0.8 per tick sets pullUp after one tick and plays one
        // warning.
        h.local.setPos(0, 10, 0);
        h.local.fallFlying = true;
        h.player.fallFlying = true;
        h.local.setDeltaMovement(0, -0.8, 0.5);
        h.tick(1);
        assertTrue(ClientSuit.pullUp);
        assertEquals(1, played(StratosSounds.WARNING));

        // A fresh world for the power cues, so the earlier warning is not counted again.
        h = TestWorld.world(true, true);
        TestWorld.suit(h);
        h.tick(14);
        h.local.getAbilities().flying = true;
        // At 10 energy while flying, one client tick plays the low-power warning once.
        ClientSuit.energy = 10;
        h.mc.tick();
        assertEquals(1, played(StratosSounds.WARNING), "low power while airborne");
        // At 0.4 energy, the next tick plays the power-down sound.
        ClientSuit.energy = 0.4f;
        h.mc.tick();
        assertEquals(1, played(StratosSounds.POWER_DOWN));
    }

    @Test
    void firstPersonArmWearsTheSuitTextureWithTheChestplate() throws Exception {
        Identifier skin = Identifier.withDefaultNamespace("skin");
        // Without a chestplate, the skin passed in comes back unchanged.
        assertEquals(skin, ClientSuit.firstPersonArmTexture(skin));
        h.local.setItemSlot(EquipmentSlot.CHEST, new ItemStack(StratosItems.CHESTPLATE));
        assertEquals("stratos:textures/entity/suit_arms.png", ClientSuit.firstPersonArmTexture(skin).toString());

        // The mixin config must list the arm mixin, or the loader would never apply it.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stratos.mixins.json")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"client.PlayerArmMixin\""));
        }
        // The mixin annotations are kept in the class file only, as the loader reads them.
        ClassNode mixin = new ClassNode();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/veldatro/stratos/mixin/client/PlayerArmMixin.class")) {
            new ClassReader(in).accept(mixin, 0);
        }
        // invisibleAnnotations holds the class-retention annotations; their values alternate name
        // then value, so this pairs value with the target list holding AvatarRenderer.
        assertEquals(List.of("value", List.of(Type.getType(AvatarRenderer.class))), mixin.invisibleAnnotations.get(0).values);
        MethodNode handler = mixin.methods.stream().filter(m -> m.name.equals("stratos$suitArm")).findFirst().orElseThrow();
        // Index 1 is the first attribute's value, so the handler must target renderHand.
        assertEquals(List.of("renderHand"), handler.visibleAnnotations.get(0).values.get(1));
        // getMethod throws if renderHand(Identifier) no longer exists on AvatarRenderer, failing
        // the test.
        AvatarRenderer.class.getMethod("renderHand", Identifier.class);
    }

}
