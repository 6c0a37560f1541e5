// Stand-in for NeoForge's GuiLayer: one HUD layer.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface GuiLayer {
    void render(GuiGraphicsExtractor graphics, DeltaTracker delta);
}
