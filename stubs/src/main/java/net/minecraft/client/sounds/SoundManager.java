// Stand-in for Minecraft's SoundManager: records what was played and ticks the tickable sounds
// until they stop.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
        if (sound instanceof AbstractTickableSoundInstance t) playing.add(t);
    }

    public void tick() {
        for (AbstractTickableSoundInstance t : new ArrayList<>(playing)) {
            t.tick();
            if (t.isStopped()) playing.remove(t);
        }
    }
}
