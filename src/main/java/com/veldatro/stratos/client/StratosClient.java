/*
 * Creates the four key mappings on the first keys() call and afterwards returns the same instances
 * in a fixed order. registerKeys() passes each one to the given consumer, and init() forces
 * creation early. ClientSuit polls these static fields every tick, so they must exist before its
 * tick runs.
 */
package com.veldatro.stratos.client;

import com.veldatro.stratos.Stratos;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;

/**
 * Client‑only setup. Owns the key mappings and hands them to a registration sink.
 */
public final class StratosClient {
    public static KeyMapping FIRE_KEY;
    public static KeyMapping MISSILE_KEY;
    public static KeyMapping FLIGHT_KEY;
    public static KeyMapping HUD_KEY;

    private StratosClient() {}

    public static List<KeyMapping> keys() {
        // One null check covers all four fields, because they are always assigned together.
        if (FIRE_KEY == null) {
            FIRE_KEY = KeyCompat.create("key.stratos.fire", "key.keyboard.r");
            MISSILE_KEY = KeyCompat.create("key.stratos.missiles", "key.keyboard.v");
            FLIGHT_KEY = KeyCompat.create("key.stratos.flight", "key.keyboard.j");
            HUD_KEY = KeyCompat.create("key.stratos.hud", "key.keyboard.h");
        }
        return List.of(FIRE_KEY, MISSILE_KEY, FLIGHT_KEY, HUD_KEY);
    }

    public static void registerKeys(Consumer<KeyMapping> sink) {
        for (KeyMapping k : keys()) sink.accept(k);
    }

    public static void init() {
        keys();
        Stratos.LOGGER.info("Stratos HUD ready");
    }
}
