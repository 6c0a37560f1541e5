// Stand-in for Minecraft's Gui: the open screen (none), the action-bar message, and each frame's
// HUD, drawn through the running loader's layers with the vanilla crosshair among them.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import standin.Loader;

public class Gui {
    public static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");

    public final Hud hud = new Hud();
    public Component overlayMessage;

    /** The stand-in never opens a screen. */
    public Object screen() { return null; }

    public void render(GuiGraphicsExtractor ctx, DeltaTracker delta) { Loader.current.renderHud(ctx, delta); }

    public void renderCrosshair(GuiGraphicsExtractor ctx, DeltaTracker delta) {
        ctx.blit(null, CROSSHAIR_SPRITE, ctx.guiWidth() / 2 - 7, ctx.guiHeight() / 2 - 7, 0, 0, 15, 15, 15, 15, -1);
    }
}
