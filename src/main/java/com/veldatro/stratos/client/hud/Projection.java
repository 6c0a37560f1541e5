/*
 * Projects world positions onto the screen using a pinhole camera model built from the game's
 * current camera. view reads the camera's position, yaw, pitch and field of view and hands them to
 * View, which turns them into forward, right and up unit vectors and a focal length in pixels.
 * project then turns any world point into screen pixels plus depth, so callers build one View per
 * frame and project many points through it.
 */
package com.veldatro.stratos.client.hud;

import java.lang.reflect.Field;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

public final class Projection {

    private Projection() {}

    private static Field fovMul;
    private static Field lastFovMul;
    private static boolean resolved;

    private static void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;
        try {
            fovMul = GameRenderer.class.getDeclaredField("fovModifier");
            lastFovMul = GameRenderer.class.getDeclaredField("oldFovModifier");
            fovMul.setAccessible(true);
            lastFovMul.setAccessible(true);
        } catch (Throwable t) {
            fovMul = null;
            lastFovMul = null;
        }
    }

    public static Camera camera(Minecraft mc) {
        return mc.gameRenderer.mainCamera();
    }

    public static float fov(Minecraft mc, float tickDelta) {
        return camera(mc).getFov();
    }

    public static final class View {
        public final Vec3 pos, f, r, u;
        public final double focal, cx, cy;
        public final float pitch, yaw, fov;

        View(Vec3 pos, float yaw, float pitch, float fov, int w, int h) {
            this.pos = pos;
            this.yaw = yaw;
            this.pitch = pitch;
            this.fov = fov;
            double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
            // Forward follows the game's angle convention: yaw 0 and pitch 0 give (0,0,1), and
            // positive pitch tilts the vector downward.
            f = new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
            r = new Vec3(-Math.cos(y), 0, -Math.sin(y));
            // At yaw 0 and pitch 0, r is (-1,0,0) and f is (0,0,1), so r×f is (0,1,0), which
            // points straight up.
            u = r.cross(f);
            // The field of view is treated as vertical and spans the screen height; for example
            // h=480 and fov=90 give 240/tan(45°), a focal length of 240 pixels.
            focal = (h / 2.0) / Math.tan(Math.toRadians(fov) / 2.0);
            cx = w / 2.0;
            cy = h / 2.0;
        }

        /** Screen [x,y,viewDepth], or null if behind the camera. */
        public double[] project(Vec3 world) {
            Vec3 rel = world.subtract(pos);
            double z = rel.dot(f);
            // Points closer than 0.1 blocks ahead, or behind the camera, are rejected so the
            // divide by z below cannot blow up or flip sign.
            if (z < 0.1) {
                return null;
            }
            double x = rel.dot(r);
            double yy = rel.dot(u);
            // Screen y grows downward, so height above the view axis is subtracted; with focal 240
            // and cy 240, a point 10 ahead and 5 up lands at y = 240 − 0.5·240 = 120.
            return new double[] {cx + (x / z) * focal, cy - (yy / z) * focal, z};
        }
    }

    public static View view(Minecraft mc, float tickDelta, int w, int h) {
        Camera cam = camera(mc);
        return new View(cam.position(), cam.yRot(), cam.xRot(), fov(mc, tickDelta), w, h);
    }
}
