/*
 * Defines shared checks that every loader subclass runs against the mod its own BeforeAll booted.
 * They cover what loading registers, the server and client ticks, the damage hook, payloads in
 * both directions, and what each side does when the other lacks the mod. Before each test
 * TestWorld.world builds a fresh Host and resets the static ClientSuit state, so one test's energy
 * or cooldowns cannot leak into the next. Subclasses supply only the channel names each direction
 * must register.
 */
package com.veldatro.stratos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.stratos.client.ClientSuit;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Loader;

/** What every loader must start, register and hand on; one subclass per loader. */
abstract class LoaderJobsTest {
    /**
     * Replaced before each test; the two tests for a side without the mod build their own Host
     * instead.
     */
    Host h;

    /**
     * Expected names from Loader.current.channels(false), written as namespace:path strings.
     */
    abstract Set<String> serverChannels();

    abstract Set<String> clientChannels();

    @BeforeEach
    void world() {
        h = TestWorld.world(true, true);
    }

    /**
     * Turns ids into strings so subclasses can list plain literals; the result is a set, so order
     * and duplicates are ignored.
     */
    private static Set<String> names(Set<Identifier> ids) {
        return ids.stream().map(Identifier::toString).collect(Collectors.toSet());
    }

    @Test
    void loadingRegistersSoundsItemsTabKeysAndChannels() {
        assertEquals(9, BuiltInRegistries.SOUND_EVENT.entries().size());
        // The item registry must hold exactly the mod's items, in the same order as
        // StratosItems.all().
        assertEquals(StratosItems.all(), List.copyOf(BuiltInRegistries.ITEM.entries().values()));
        assertEquals(1, BuiltInRegistries.CREATIVE_MODE_TAB.entries().size());
        // Key mappings are compared by name and in the order the loader registered them.
        assertEquals(List.of("key.stratos.fire", "key.stratos.missiles", "key.stratos.flight", "key.stratos.hud"),
                Loader.current.keys().stream().map(KeyMapping::getName).toList());
        assertEquals(serverChannels(), names(Loader.current.channels(false)));
        assertEquals(clientChannels(), names(Loader.current.channels(true)));
    }

    @Test
    void serverTickGrantsFlightToTheFullSuitOnly() {
        // TestWorld.suit ticks once, and that single tick must be enough for mayfly to reach both
        // the server player and the local client player.
        TestWorld.suit(h);
        assertTrue(h.player.getAbilities().mayfly);
        assertTrue(h.local.getAbilities().mayfly);
        // Removing one piece and ticking once must clear mayfly on the client's copy as well.
        h.player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        h.tick(1);
        assertFalse(h.local.getAbilities().mayfly);
    }

    @Test
    void damageHookRefusesFallInBootsAndPassesTheRest() {
        h.wear(StratosItems.BOOTS);
        // With only boots worn, fall damage is refused while generic damage still lands: 5 taken
        // from 20 leaves 15.
        assertFalse(h.player.hurtServer(h.level, h.level.damageSources().fall(), 5));
        assertTrue(h.player.hurtServer(h.level, h.level.damageSources().generic(), 5));
        assertEquals(15, h.player.getHealth());
    }

    @Test
    void pulseRequestReachesTheServerAndEnergyComesBack() {
        TestWorld.suit(h);
        Zombie z = TestWorld.zombie(h, 0, 6);
        h.hold("key.keyboard.r", true);
        h.tick(3);
        // The pulse took 5 of the zombie's 20 health, which shows the fire request reached the
        // server.
        assertEquals(15, z.getHealth());
        assertTrue(ClientSuit.energy < 100, "the energy payload reached the client");
    }

    @Test
    void logoutForgetsThePlayer() {
        // Two held ticks spend energy; the player is then removed and re-added, and the energy
        // that comes back must be full again.
        TestWorld.suit(h);
        h.hold("key.keyboard.r", true);
        h.tick(2);
        h.hold("key.keyboard.r", false);
        h.server.removePlayer(h.player);
        h.server.addPlayer(h.player);
        h.tick(2);
        assertEquals(100f, ClientSuit.energy, "a forgotten player starts again full");
    }

    @Test
    void clientTickReadsAKey() {
        // H toggles the HUD off; TestWorld.world turned it on, so one press leaves it false and
        // shows an overlay message.
        h.press("key.keyboard.h");
        h.tick(1);
        assertFalse(ClientSuit.hudEnabled);
        assertEquals("Suit HUD off", h.mc.gui.overlayMessage.getString());
    }

    @Test
    void hudLayersDrawTheSuitInPlaceOfTheCrosshairOnlyWithTheHelmet() {
        // Without a helmet, the frame holds no text and only the vanilla crosshair.
        h.tick(1);
        GuiGraphicsExtractor bare = h.frame();
        assertTrue(bare.texts.isEmpty());
        assertEquals(List.of(Gui.CROSSHAIR_SPRITE), bare.blits.stream().map(b -> b.texture()).toList());
        h.wear(StratosItems.HELMET);
        // After 60 ticks wearing only the helmet, the frame must show SUIT 1/4, the visor and the
        // reticle, and no crosshair.
        h.tick(60);
        GuiGraphicsExtractor suit = h.frame();
        assertTrue(suit.texts.stream().anyMatch(t -> t.text().equals("SUIT 1/4")));
        List<String> textures = suit.blits.stream().map(b -> b.texture().path()).toList();
        assertTrue(textures.contains("textures/gui/hud/visor.png") && textures.contains("textures/gui/hud/reticle.png"));
        assertFalse(textures.contains(Gui.CROSSHAIR_SPRITE.path()));
    }

    @Test
    void sendToPlayerSkipsAClientWithoutTheMod() {
        // The client lacks the mod, so the pulse still runs on the server but no energy payload
        // may go out; client energy stays at its reset value of 100.
        h = TestWorld.world(false, true);
        TestWorld.suit(h);
        TestWorld.zombie(h, 0, 6);
        h.hold("key.keyboard.r", true);
        h.tick(3);
        assertEquals(100f, ClientSuit.energy, "nothing was sent to the vanilla client");
    }

    @Test
    void aServerWithoutTheModIsNotAskedForFlight() {
        // The server lacks the mod, so the flight key only shows a message and the server player
        // never starts flying.
        h = TestWorld.world(true, false);
        TestWorld.suit(h);
        h.press("key.keyboard.j");
        h.tick(1);
        assertEquals("This server has no suit link", h.mc.gui.overlayMessage.getString());
        assertFalse(h.player.getAbilities().flying);
    }
}
