// Stand-in for NeoForge's VanillaGuiLayers: the vanilla HUD layers mods order against.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private VanillaGuiLayers() {}
}
