// Stand-in for NeoForge's RegisterGuiLayersEvent: the HUD's named layers in drawing order,
// starting with the vanilla crosshair.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {
    /**
     * Only the crosshair is preset here; NeoForge's event starts with every vanilla HUD layer.
     */
    public final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>(
            Map.of(VanillaGuiLayers.CROSSHAIR, (ctx, delta) -> Minecraft.getInstance().gui.renderCrosshair(ctx, delta)));

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalArgumentException("Duplicate layer " + id);
    }
}
