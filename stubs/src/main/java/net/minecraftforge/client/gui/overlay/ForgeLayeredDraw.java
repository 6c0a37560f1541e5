// Stand-in for Forge's ForgeLayeredDraw: the HUD's named layers in drawing order, starting with the
// vanilla crosshair. The stand-in keeps one flat list, so the stack names are not looked up.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class ForgeLayeredDraw implements ForgeLayer {
    public static final Identifier PRE_SLEEP_STACK = Identifier.withDefaultNamespace("pre_sleep_phase");
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private final Map<Identifier, ForgeLayer> layers = new LinkedHashMap<>(
            Map.of(CROSSHAIR, (ctx, delta) -> Minecraft.getInstance().gui.renderCrosshair(ctx, delta)));

    public ForgeLayeredDraw add(Identifier stack, Identifier name, ForgeLayer layer) {
        if (layers.putIfAbsent(name, layer) != null) throw new IllegalArgumentException("Layer name taken: " + name);
        return this;
    }

    /** The layer draws only while the condition holds. */
    public ForgeLayeredDraw addConditionTo(Identifier stack, Identifier target, BooleanSupplier condition) {
        layers.computeIfPresent(target, (k, layer) -> (ctx, delta) -> {
            if (condition.getAsBoolean()) layer.extract(ctx, delta);
        });
        return this;
    }

    @Override
    public void extract(GuiGraphicsExtractor ctx, DeltaTracker delta) {
        for (ForgeLayer l : layers.values()) l.extract(ctx, delta);
    }
}
