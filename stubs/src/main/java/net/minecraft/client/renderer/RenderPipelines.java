// Stand-in for Minecraft's RenderPipelines: the pipeline names the mod draws with.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    public static final Identifier GUI_TEXTURED = Identifier.withDefaultNamespace("pipeline/gui_textured");

    private RenderPipelines() {}
}
