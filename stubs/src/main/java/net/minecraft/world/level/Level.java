// Stand-in for Minecraft's Level: solid unit blocks in a map and entities in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    protected final Map<BlockPos, BlockState> blocks;
    protected final List<Entity> entities = new ArrayList<>();
    /**
     * Seeded with a fixed value, so rolls repeat from run to run, while the game's level random is
     * unseeded.
     */
    private final RandomSource random = RandomSource.create(1);
    private final DamageSources damageSources = new DamageSources();

    protected Level(Map<BlockPos, BlockState> blocks) { this.blocks = blocks; }

    protected List<Entity> entities() { return entities; }

    public Map<BlockPos, BlockState> blockMap() { return blocks; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }

    /**
     * No neighbor updates or notifications follow a change, unlike the game.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
    }

    /**
     * Appends without the game's duplicate UUID check, so the same entity can be listed twice.
     */
    public boolean addFreshEntity(Entity e) { return entities.add(e); }

    public Entity getEntity(int id) {
        for (Entity e : entities()) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** Walks the blocks along the segment and returns the first one it enters, or a miss at its end. */
    public BlockHitResult clip(ClipContext c) {
        // The hit carries no face direction, unlike the game's.
        Vec3 from = c.getFrom(), to = c.getTo(), d = to.subtract(from);
        int[] cell = {floor(from.x), floor(from.y), floor(from.z)}, end = {floor(to.x), floor(to.y), floor(to.z)};
        double[] o = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z}, next = new double[3], step = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : (dir[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i]) * step[i];
        }
        for (int n = 0; n < 4096; n++) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (blocks.containsKey(pos)) {
                return new BlockHitResult(new AABB(pos).clip(from, to).orElse(from), pos, false);
            }
            if (cell[0] == end[0] && cell[1] == end[1] && cell[2] == end[2]) break;
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[a] > 1) break;
            cell[a] += dir[a] > 0 ? 1 : -1;
            next[a] += step[a];
        }
        return new BlockHitResult(to, BlockPos.containing(to), true);
    }

    /** How far box can move along axis (0 x, 1 y, 2 z) toward d before it meets a block. */
    public double clearance(AABB box, int axis, double d) {
        if (d == 0) return 0;
        AABB swept = box.expandTowards(new Vec3(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0));
        double[] lo = {box.minX, box.minY, box.minZ}, hi = {box.maxX, box.maxY, box.maxZ};
        for (BlockPos p : cells(swept)) {
            AABB b = new AABB(p);
            if (!blocks.containsKey(p) || !b.intersects(swept)) continue;
            double[] blo = {b.minX, b.minY, b.minZ}, bhi = {b.maxX, b.maxY, b.maxZ};
            if (d > 0 && blo[axis] >= hi[axis] - 1.0E-7) d = Math.min(d, blo[axis] - hi[axis]);
            if (d < 0 && bhi[axis] <= lo[axis] + 1.0E-7) d = Math.max(d, bhi[axis] - lo[axis]);
        }
        return d;
    }

    private static int floor(double v) { return (int) Math.floor(v); }

    /** The block positions the box touches. */
    private static List<BlockPos> cells(AABB box) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = floor(box.minX); x <= floor(box.maxX); x++)
            for (int y = floor(box.minY); y <= floor(box.maxY); y++)
                for (int z = floor(box.minZ); z <= floor(box.maxZ); z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    public RandomSource getRandom() { return random; }

    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }

    public DamageSources damageSources() { return damageSources; }

    /**
     * Fixed at -64, where the game reads it from the dimension type.
     */
    public int getMinY() { return -64; }
}
