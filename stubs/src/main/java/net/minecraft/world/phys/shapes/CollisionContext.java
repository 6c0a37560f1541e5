// Stand-in for Minecraft's CollisionContext: who a collision is for (no one, here).
package net.minecraft.world.phys.shapes;

public final class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext();

    public static CollisionContext empty() { return EMPTY; }
}
