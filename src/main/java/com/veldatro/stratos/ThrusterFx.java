package com.veldatro.stratos;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Per-wearer, per-tick thruster plumes. */
public final class ThrusterFx {
    private ThrusterFx() {}

    /** Particle sink. */
    @FunctionalInterface
    public interface Emitter {
        void emit(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd);
    }

    /**
     * Emit the plumes for thruster mode `mode` on wearer `p`, at tick `age`. Hover is centred at the feet; jet/boost rear
     * nozzles flank, tracking velocity.
     */
    public static void spawn(int mode, Player p, int age, RandomSource rnd, Emitter out) {
        // MODE_NONE emits nothing.
        if (mode == SuitUtil.MODE_NONE) {
            return;
        }
        Vec3 base = SuitUtil.pos(p);

        if (mode == SuitUtil.MODE_HOVER) {
            // At the feet, two nozzles rotated with the body; exhaust downward
            double yaw = Math.toRadians(p.yBodyRot);
            // This is the same right vector as SuitUtil.rightOf's fallback, but taken from body
            // yaw. The two nozzles sit 0.12 either side of centre.
            Vec3 right = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
            for (int side = -1; side <= 1; side += 2) {
                Vec3 b = base.add(right.scale(0.12 * side)).add(0, 0.02, 0);
                out.emit(ParticleTypes.SOUL_FIRE_FLAME, b.x, b.y, b.z, jitter(rnd, 0.02), -0.16 - rnd.nextDouble() * 0.06, jitter(rnd, 0.02));
                // Sparks appear every 2nd tick and smoke every 4th, so the flame stays dominant.
                if (age % 2 == 0) {
                    out.emit(ParticleTypes.ELECTRIC_SPARK, b.x, b.y - 0.1, b.z, jitter(rnd, 0.05), -0.12, jitter(rnd, 0.05));
                }
                if (age % 4 == 0) {
                    out.emit(ParticleTypes.SMOKE, b.x, b.y - 0.3, b.z, jitter(rnd, 0.02), -0.04, jitter(rnd, 0.02));
                }
            }
            return;
        }

        // jet / boost: two rear nozzles flanking the back, tracking
        boolean boost = mode == SuitUtil.MODE_BOOST;
        Vec3 look = p.getViewVector(1f);
        Vec3 r = SuitUtil.rightOf(look, p.getYRot());
        Vec3 vel = p.getDeltaMovement();
        // Flames repeat along the last tick's movement, at 0 and 1/2 of it for jet or at 0, 1/3
        // and 2/3 for boost, so a fast wearer leaves a continuous plume.
        int steps = boost ? 3 : 2;
        for (int k = 0; k < steps; k++) {
            Vec3 along = base.subtract(vel.scale((double) k / steps)); // trail back along velocity
            for (int side = -1; side <= 1; side += 2) {
                // Each nozzle sits 0.1 behind the wearer along the look direction, and exhaust is
                // emitted opposite to look.
                Vec3 b = along.add(r.scale(0.12 * side)).subtract(look.scale(0.1));
                double sp = boost ? 0.3 : 0.2;
                out.emit(ParticleTypes.SOUL_FIRE_FLAME, b.x, b.y, b.z,
                        -look.x * sp + jitter(rnd, 0.02), -look.y * sp + jitter(rnd, 0.02), -look.z * sp + jitter(rnd, 0.02));
                // The extra flame is emitted only at the current position, not along the trail.
                if (boost && k == 0) {
                    out.emit(ParticleTypes.FLAME, b.x, b.y, b.z, -look.x * 0.15, -look.y * 0.15, -look.z * 0.15);
                }
            }
        }

        // End-rod sparkle behind the wearer; boost adds a cloud trail further back.
        if (age % 2 == 0) {
            Vec3 b = base.subtract(look.scale(0.3));
            out.emit(ParticleTypes.END_ROD, b.x, b.y, b.z, jitter(rnd, 0.01), jitter(rnd, 0.01), jitter(rnd, 0.01));
        }
        if (boost && age % 3 == 0) {
            Vec3 b = base.subtract(look.scale(0.8));
            out.emit(ParticleTypes.CLOUD, b.x, b.y, b.z, jitter(rnd, 0.02), jitter(rnd, 0.02), jitter(rnd, 0.02));
        }
    }

    /**
     * Returns a value uniformly spread in [-amount, amount).
     */
    private static double jitter(RandomSource r, double amount) {
        return (r.nextDouble() - 0.5) * 2 * amount;
    }
}
