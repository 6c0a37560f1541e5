/*
 * Looping thruster sound that ClientSuit starts whenever a flight mode is active and no instance
 * is still playing. Each tick it moves to the player's position and eases volume and pitch toward
 * targets set by ClientSuit.mode and the player's speed.
 */
package com.veldatro.stratos.client;

import com.veldatro.stratos.StratosSounds;
import com.veldatro.stratos.SuitUtil;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Looping thruster sound that follows the local player. Volume tracks the flight mode and pitch tracks speed;
 * it stops itself once the mode is off and the volume has faded.
 */
public class ThrusterSound extends AbstractTickableSoundInstance {
    private final LocalPlayer player;

    public ThrusterSound(LocalPlayer p) {
        super(StratosSounds.THRUSTER_LOOP, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.player = p;
        this.looping = true;
        this.delay = 0;
        // Starts almost silent and fades in through tick().
        this.volume = 0.05f;
        this.pitch = 0.9f;
        this.x = p.getX();
        this.y = p.getY();
        this.z = p.getZ();
    }

    public void tick() {
        // Stops at once if the player entity is removed.
        if (player.isRemoved()) { stop(); return; }
        x = player.getX(); y = player.getY(); z = player.getZ();
        float target;
        switch (ClientSuit.mode) {
            case SuitUtil.MODE_BOOST -> target = 0.95f;
            case SuitUtil.MODE_JET -> target = 0.7f;
            case SuitUtil.MODE_HOVER -> target = 0.35f;
            default -> target = 0f;
        }
        // Moves 18% of the way to the target volume each tick.
        volume += (target - volume) * 0.18f;
        float speed = (float) player.getDeltaMovement().length();
        // The speed term is capped at 0.5; at 1 block per tick while boosting, the target is 0.85
        // + 0.18 + 0.12 = 1.15.
        float p = 0.85f + Math.min(0.5f, speed * 0.18f) + (ClientSuit.mode == SuitUtil.MODE_BOOST ? 0.12f : 0f);
        pitch += (p - pitch) * 0.15f;
        // Stops only once the mode is off and the volume has faded below 0.02.
        if (target == 0f && volume < 0.02f) stop();
    }

    public boolean finished() { return isStopped(); }

    /**
     * Lets the sound start while its volume is still near zero.
     */
    public boolean canStartSilent() { return true; }
}
