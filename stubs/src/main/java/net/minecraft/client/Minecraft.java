// Stand-in for Minecraft's Minecraft: the client. Each tick moves the local player and sends its
// movement to the server, finds what the crosshair is on, fires the running loader's end-of-tick
// event and ticks the sounds; each frame draws the HUD.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import standin.Loader;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(new Camera(this));
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }

    public void tick() {
        if (player != null && level != null) {
            player.tick();
            if (player.connection != null) player.connection.getConnection().sendMovement();
            hitResult = pick();
        }
        Loader.current.clientTickEnd(this);
        soundManager.tick();
    }

    /** What the crosshair is on: an entity within 3 blocks, else a block within 4.5, else a miss. */
    private HitResult pick() {
        Vec3 eye = player.getEyePosition(), look = player.getViewVector(1f);
        HitResult block = level.clip(new ClipContext(eye, eye.add(look.scale(4.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        EntityHitResult entity = ProjectileUtil.getEntityHitResult(player, eye, eye.add(look.scale(3)),
                player.getBoundingBox().expandTowards(look.scale(3)).inflate(1), Entity::isPickable, 9);
        return entity != null ? entity : block;
    }

    public GuiGraphicsExtractor renderFrame(int width, int height, DeltaTracker delta) {
        GuiGraphicsExtractor ctx = new GuiGraphicsExtractor(width, height);
        gui.render(ctx, delta);
        return ctx;
    }
}
