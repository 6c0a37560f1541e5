// Stand-in for Forge's ForgeLayer: one HUD layer.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ForgeLayer {
    void extract(GuiGraphicsExtractor graphics, DeltaTracker delta);
}
