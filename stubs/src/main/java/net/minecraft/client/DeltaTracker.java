// Stand-in for Minecraft's DeltaTracker: the partial tick of a frame.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = ignored -> 0f;
    DeltaTracker ONE = ignored -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
