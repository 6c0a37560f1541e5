// Stand-in for Fabric API's HudElementRegistry: the HUD's elements in drawing order, starting with
// the vanilla crosshair.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Starts with only the vanilla crosshair, where Fabric API's registry also holds the other
     * vanilla HUD parts.
     */
    public static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>(
            Map.of(VanillaHudElements.CROSSHAIR, (ctx, delta) -> Minecraft.getInstance().gui.renderCrosshair(ctx, delta)));

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("Duplicate HUD element " + id);
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudElement old = ELEMENTS.get(id);
        if (old == null) throw new IllegalArgumentException("No HUD element " + id);
        ELEMENTS.put(id, replacer.apply(old));
    }
}
