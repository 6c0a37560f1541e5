// Stand-in for Minecraft's ServerLevel: ticks its entities and records the particles and sounds it
// sends, for the host and the tests to read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** viewer is null for a particle sent to everyone near it. */
    public record SentParticle(ServerPlayer viewer, ParticleOptions type, double x, double y, double z, int count) {}

    public record PlayedSound(Player except, SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

    public final List<SentParticle> particles = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    public ServerLevel() { super(new HashMap<>()); }

    public List<Entity> allEntities() { return entities(); }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public void tick() {
        for (Entity e : new ArrayList<>(entities())) e.tick();
    }

    /**
     * Returns count, where Minecraft returns how many players the particles reached, and records
     * one entry instead of one per nearby player.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particles.add(new SentParticle(null, type, x, y, z, count));
        return count;
    }

    /** Sent only to a viewer within 32 blocks, or 512 when the limiter is overridden. */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer viewer, T type, boolean overrideLimiter,
            boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = overrideLimiter ? 512 : 32;
        if (viewer.level() != this || viewer.position().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) > range * range) {
            return false;
        }
        particles.add(new SentParticle(viewer, type, x, y, z, count));
        return true;
    }

    /**
     * Only records the sound, where Minecraft sends it to nearby players other than except.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(new PlayedSound(except, sound, x, y, z, volume, pitch));
    }
}
