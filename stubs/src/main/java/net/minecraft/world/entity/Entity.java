// Stand-in for Minecraft's Entity: position, motion, rotation, a box from width and height, and a
// plain move that stops at the level's blocks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    /**
     * Seeded with the id, so each run repeats the same rolls, while the game's entities use an
     * unseeded source.
     */
    private final RandomSource random = RandomSource.create(id);
    protected final Level level;
    protected final float width, height;
    protected float eyeHeight;
    private final String name;
    private double x, y, z;
    public double xo, yo, zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yBodyRot;
    public int tickCount;
    public boolean onGround, horizontalCollision, verticalCollision, needsSync, removed, invisible;

    protected Entity(Level level, float width, float height, String name) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = height * 0.85f;
        this.name = name;
    }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /**
     * Ignores partialTick and returns yRot, with no blend from the previous tick as in the game.
     */
    public float getViewYRot(float partialTick) { return yRot; }

    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(xRot, yRot); }

    public Vec3 getEyePosition() { return new Vec3(x, y + eyeHeight, z); }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float getBbWidth() { return width; }

    public float getBbHeight() { return height; }

    public double distanceToSqr(Entity e) { return position().distanceToSqr(e.position()); }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public boolean isSpectator() { return false; }

    public boolean isPickable() { return false; }

    public boolean isInvisible() { return invisible; }

    /** The stand-in has no vehicles and no fluids. */
    public boolean isPassenger() { return false; }

    public boolean isPassengerOfSameVehicle(Entity e) { return false; }

    public boolean isInWater() { return false; }

    public boolean onGround() { return onGround; }

    public RandomSource getRandom() { return random; }

    public Component getDisplayName() { return Component.literal(name); }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    /**
     * Only saves the old position and counts the tick, while the game's base tick also handles
     * fire, fluids, portals and the like.
     */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        tickCount++;
    }

    /** Moves by m, stopping each axis at the first block in the way (y first, then x, then z). */
    public void move(Vec3 m) {
        // Unlike the game, there is no step-up onto blocks, no edge check while sneaking and no
        // block effect after the move.
        AABB box = getBoundingBox();
        double dy = level.clearance(box, 1, m.y);
        box = box.move(0, dy, 0);
        double dx = level.clearance(box, 0, m.x);
        box = box.move(dx, 0, 0);
        double dz = level.clearance(box, 2, m.z);
        horizontalCollision = dx != m.x || dz != m.z;
        verticalCollision = dy != m.y;
        onGround = verticalCollision && m.y < 0;
        setPos(x + dx, y + dy, z + dz);
        deltaMovement = new Vec3(dx != m.x ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y,
                dz != m.z ? 0 : deltaMovement.z);
    }
}
