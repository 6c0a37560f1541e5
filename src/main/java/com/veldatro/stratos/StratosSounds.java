/*
 * Creates nine sound events in the mod's namespace, registers each one through a loader-supplied
 * Registrar, and keeps them in public static fields. The fields stay null until register runs, and
 * StratosItems.register needs SUIT_EQUIP set for its armor material.
 */
package com.veldatro.stratos;

import com.veldatro.stratos.platform.Registrar;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** Custom sound events. */
public final class StratosSounds {
    public static SoundEvent PULSE_FIRE;
    public static SoundEvent MISSILE_LAUNCH;
    public static SoundEvent THRUSTER_LOOP;
    public static SoundEvent THRUSTER_BURST;
    public static SoundEvent HUD_BOOT;
    public static SoundEvent SUIT_EQUIP, LOCK_ON, WARNING, POWER_DOWN;

    private StratosSounds() {}

    /**
     * Variable-range events have no fixed hearing distance; the distance follows the volume they
     * are played at. The same id names the event and its registry entry.
     */
    private static SoundEvent make(Registrar<SoundEvent> r, String name) {
        Identifier id = Stratos.id(name);
        SoundEvent ev = SoundEvent.createVariableRangeEvent(id);
        r.register(id, ev);
        return ev;
    }

    /**
     * None of these assignments depends on another, so their order only matters to code that reads
     * the fields.
     */
    public static void register(Registrar<SoundEvent> r) {
        PULSE_FIRE = make(r, "pulse_fire");
        MISSILE_LAUNCH = make(r, "missile_launch");
        THRUSTER_LOOP = make(r, "thruster_loop");
        THRUSTER_BURST = make(r, "thruster_burst");
        HUD_BOOT = make(r, "hud_boot");
        SUIT_EQUIP = make(r, "suit_equip");
        LOCK_ON = make(r, "lock_on");
        WARNING = make(r, "warning");
        POWER_DOWN = make(r, "power_down");
    }
}
