// Stand-in for Minecraft's ProjectileUtil: the nearest entity along a segment.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** The entity in box (other than shooter) whose box the segment from..to enters first, within maxDistSqr. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box,
                                                     Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        EntityHitResult result = null;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            // Uses the plain box, with no pick radius added and no special case for the shooter's
            // own vehicle.
            AABB bb = e.getBoundingBox();
            Optional<Vec3> hit = bb.clip(from, to);
            if (bb.contains(from)) {
                if (best >= 0) {
                    result = new EntityHitResult(e, hit.orElse(from));
                    best = 0;
                }
            } else if (hit.isPresent()) {
                double d = from.distanceToSqr(hit.get());
                if (d < best) {
                    result = new EntityHitResult(e, hit.get());
                    best = d;
                }
            }
        }
        return result;
    }
}
