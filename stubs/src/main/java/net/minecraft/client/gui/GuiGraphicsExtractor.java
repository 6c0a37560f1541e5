// Stand-in for Minecraft's GuiGraphicsExtractor: records the text, fills and blits of a frame, in
// screen coordinates after the pose; draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public record Text(String text, float x, float y, int color) {}

    public record Fill(int x0, int y0, int x1, int y1, int color) {}

    public record Blit(Identifier texture, int x, int y, int width, int height, int color) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width, height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public Matrix3x2fStack pose() { return pose; }

    public void text(Font font, String s, int x, int y, int color, boolean shadow) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Text(s, p.x, p.y, color));
    }

    /**
     * Fills and blits are kept untransformed, where the game applies the pose to them as it does
     * to text.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) { fills.add(new Fill(x0, y0, x1, y1, color)); }

    public void blit(Identifier pipeline, Identifier texture, int x, int y, float u, float v, int w, int h,
                     int texWidth, int texHeight, int color) {
        // Pipeline, u, v and texture size are dropped.
        blits.add(new Blit(texture, x, y, w, h, color));
    }
}
