// Stand-in for Minecraft's GameRenderer: holds the main camera.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera;

    public GameRenderer(Camera camera) { this.camera = camera; }

    public Camera mainCamera() { return camera; }
}
