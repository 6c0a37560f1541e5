// Stand-in for Minecraft's Camera: the first-person view from the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Minecraft mc;

    public Camera(Minecraft mc) { this.mc = mc; }

    public Vec3 position() { return mc.player.getEyePosition(); }

    public float yRot() { return mc.player.getYRot(); }

    public float xRot() { return mc.player.getXRot(); }

    public float getFov() { return mc.options.fov; }
}
