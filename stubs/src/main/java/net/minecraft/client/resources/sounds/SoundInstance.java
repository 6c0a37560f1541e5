// Stand-in for Minecraft's SoundInstance: a sound to play, where, how loud and at what pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    SoundEvent getSound();

    float getVolume();

    float getPitch();

    boolean isLooping();
}
