/*
 * Draws the suit's helmet interface in three separate passes: renderVisor draws the tint, damage
 * edges and power-on sequence, renderReticle draws the crosshair and pulse cooldown, and
 * renderData draws the instruments, flight cues, locks and warnings. Each pass returns early
 * unless active() holds. All timing comes from ClientSuit.helmetTicks plus the partial tick
 * through bootTime, and elementAlpha turns that into staggered fade-ins so the data elements
 * appear only after the boot log. Suit state such as energy, mode, locks, cooldowns and navigation
 * values is read from ClientSuit's static fields, and every element shares the argb packer and the
 * text, frame and corner helpers.
 */
package com.veldatro.stratos.client.hud;

import com.veldatro.stratos.Stratos;
import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.SuitUtil;
import com.veldatro.stratos.client.ClientSuit;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * STRATOS OS suit interface.
 *
 * Layout:
 *   - top center  : horizontal COMPASS TAPE (degrees, N/E/S/W, digital heading box)
 *   - top left    : RADAR, with the SUIT panel (4 pieces + vitals) beside it
 *   - left        : POWER gauge + flight mode indicator
 *   - right       : NAVIGATION panel (ALT/AGL/SPD/V/S)
 *   - lower right : WEAPONS panel (PULSE charge, MSL x4, LOCK x4)
 *   - center      : pitch ladder, flight-path marker, lock boxes, target info
 *
 * After boot the elements fade in one after another (stage delays in ticks:
 * 0 compass/warnings, 2 pitch ladder, 3 power/nav, 4 radar, 5 lock boxes/target,
 * 6 suit/weapons). Text typeouts, the boot sweep and a POWER-LOW flicker keep
 * the "working machine" feel.
 */
public final class SuitHud {
    /**
     * Holds only static drawing code, so it is never instantiated.
     */
    private SuitHud() {
    }

    private static final Identifier VISOR =
            Stratos.id("textures/gui/hud/visor.png");
    private static final Identifier RETICLE =
            Stratos.id("textures/gui/hud/reticle.png");
    private static final Identifier RADAR =
            Stratos.id("textures/gui/hud/radar.png");
    /**
     * The four figure layers are blitted at the same spot by suitPanel, so each piece tints its
     * own part of one silhouette.
     */
    private static final Identifier FIG_HEAD =
            Stratos.id("textures/gui/hud/fig_head.png");
    private static final Identifier FIG_CHEST =
            Stratos.id("textures/gui/hud/fig_chest.png");
    private static final Identifier FIG_LEGS =
            Stratos.id("textures/gui/hud/fig_legs.png");
    private static final Identifier FIG_BOOTS =
            Stratos.id("textures/gui/hud/fig_boots.png");

    /**
     * Plain 24-bit RGB without alpha; every draw call passes them through argb first.
     */
    static final int TEAL = 0x46FFC4;
    static final int WARN = 0xFFB028;
    static final int DANGER = 0xFF4A4A;
    static final int WHITE = 0xE8FFF8;

    /** Active while the helmet is worn, the suit HUD is enabled, the camera is
     * in first person and the game HUD isn't hidden. */
    public static boolean active(Minecraft mc) {
        // Every render entry point checks this first, so no layer draws without a player, a worn
        // helmet, the HUD toggle, a first-person camera and a visible game HUD.
        return mc.player != null && ClientSuit.helmet && ClientSuit.hudEnabled
                && mc.options.getCameraType().isFirstPerson()
                && !guiHidden(mc);
    }

    /** True while the game HUD is hidden. */
    static boolean guiHidden(Minecraft mc) {
        return mc.gui.hud.isHidden();
    }

    // --- shared helpers -----------------------------------------------------

    static int argb(int rgb, float a) {
        // Alpha is scaled to 0–255 and clamped, so values outside 0..1 saturate: argb(TEAL, 0.5f)
        // gives 0x7F46FFC4 and argb(TEAL, 1.4f) gives 0xFF46FFC4, while the mask drops any high
        // byte already present in rgb.
        int al = Mth.clamp((int) (a * 255f), 0, 255);
        return (al << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Ticks since the helmet powered on, including the partial tick. Tied to
     * {@link ClientSuit#helmetTicks} rather than the world clock, so the power-on
     * sequence plays again on every wake.
     */
    private static float bootTime(float td) {
        return ClientSuit.helmetTicks + td;
    }

    /**
     * Fade for HUD elements after boot: 0 for the first 14 ticks plus the
     * element's stage delay (in ticks), then fades in over 10 ticks.
     */
    private static float elementAlpha(float td, float stage) {
        // Worked case: at stage 3 with bootTime 20 the element sits at t = 3 and alpha 0.3, and it
        // is fully visible from bootTime 27; stage 6 elements reach full alpha at 30.
        float t = bootTime(td) - 14f - stage;             // wait for the diagnostic
        float a = Mth.clamp(t / 10f, 0f, 1f);             // then 0.5 s fade
        // POWER LOW: soft flicker on the whole suit
        if (ClientSuit.energy < 8f && ClientSuit.full && (ClientSuit.ticks * 7) % 11 < 2) a *= 0.35f;
        return a;
    }

    static void text(GuiGraphicsExtractor ctx, Font tr, String s, float x, float y, int color, float scale) {
        // The push/translate/scale/pop sequence lets text sit at fractional positions at any scale
        // without disturbing later draws; shadowed text is drawn at the local origin.
        ctx.pose().pushMatrix();
        ctx.pose().translate(x, y);
        ctx.pose().scale(scale, scale);
        ctx.text(tr, s, 0, 0, color, true);
        ctx.pose().popMatrix();
    }

    static void textRight(GuiGraphicsExtractor ctx, Font tr, String s, float x, float y, int color, float scale) {
        // The font width is multiplied by the same scale used for drawing, e.g. a 20px string at
        // scale 0.5 starts 10px left of x.
        text(ctx, tr, s, x - tr.width(s) * scale, y, color, scale);
    }

    static void textCenter(GuiGraphicsExtractor ctx, Font tr, String s, float x, float y, int color, float scale) {
        text(ctx, tr, s, x - tr.width(s) * scale / 2f, y, color, scale);
    }

    /** Thin 1px frame. */
    static void frame(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // The top and bottom rows span the full width while the side columns skip the first and
        // last row, so translucent corners are not blended twice.
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Corner-bracket version of {@link #frame} for the lock boxes. */
    static void corners(GuiGraphicsExtractor ctx, int x0, int y0, int x1, int y1, int len, int color) {
        // Each corner gets a horizontal and a vertical stroke of len pixels; x1 and y1 are
        // exclusive edges, which is why the right and bottom strokes start at x1 - 1 and y1 - 1.
        ctx.fill(x0, y0, x0 + len, y0 + 1, color);
        ctx.fill(x0, y0, x0 + 1, y0 + len, color);
        ctx.fill(x1 - len, y0, x1, y0 + 1, color);
        ctx.fill(x1 - 1, y0, x1, y0 + len, color);
        ctx.fill(x0, y1 - 1, x0 + len, y1, color);
        ctx.fill(x0, y1 - len, x0 + 1, y1, color);
        ctx.fill(x1 - len, y1 - 1, x1, y1, color);
        ctx.fill(x1 - 1, y1 - len, x1, y1, color);
    }

    // --- visor layer --------------------------------------------------------

    public static void renderVisor(GuiGraphicsExtractor ctx, DeltaTracker tc) {
        Minecraft mc = Minecraft.getInstance();
        if (!active(mc)) return;
        LocalPlayer p = mc.player;
        float td = tc.getGameTimeDeltaPartialTick(true);
        int w = ctx.guiWidth(), h = ctx.guiHeight();
        float bt = bootTime(td);

        // Ambient tint over the world + visor texture
        ctx.fill(0, 0, w, h, argb(0x06281F, 0.10f));
        // The visor texture is stretched to the whole GUI area with an opaque white tint, so its
        // own colours and alpha show unchanged.
        ctx.blit(RenderPipelines.GUI_TEXTURED, VISOR, 0, 0, 0, 0, w, h, w, h, 0xFFFFFFFF);

        // Damage indicator: red edge flash around the visor while hurt.
        if (p.hurtTime > 0) {
            // Alpha scales with hurtTime, so a value of 10 gives 0.45 and it fades as the counter
            // runs down. The border is at least 6px and otherwise w/28, for example 17px at w =
            // 480.
            float a = (p.hurtTime / 10f) * 0.45f;
            int b = Math.max(6, w / 28);
            ctx.fill(0, 0, w, b, argb(DANGER, a));
            ctx.fill(0, h - b, w, h, argb(DANGER, a));
            // The side strips run only between the top and bottom bands so corner pixels are
            // tinted once.
            ctx.fill(0, b, b, h - b, argb(DANGER, a));
            ctx.fill(w - b, b, w, h - b, argb(DANGER, a));
        }

        // Power-on overlay for the first 48 ticks after the helmet wakes.
        if (bt < 48f) {
            Font tr = mc.font;
            // dark overlay fades out over the first 14 ticks
            float dark = Mth.clamp(1f - bt / 14f, 0f, 1f);
            if (dark > 0f) ctx.fill(0, 0, w, h, argb(0x020806, dark * 0.92f));

            // quick top-down wipe line with a fading trail over the first ~22 ticks
            float sweep = Mth.clamp(bt / 22f, 0f, 1.2f);
            if (sweep <= 1.05f) {
                int sy = (int) (sweep * h);
                // Ten 2px bands trail above the line, stepping from alpha 0.5 nearest the line
                // down to 0.05.
                for (int i = 0; i < 10; i++)
                    ctx.fill(0, sy - i * 2 - 2, w, sy - i * 2, argb(TEAL, 0.05f * (10 - i)));
                ctx.fill(0, sy, w, sy + 1, argb(TEAL, 0.85f));
            }

            // Self-diagnostic log: lines type out one after another, then the
            // whole log fades out before the data HUD takes over.
            float out = Mth.clamp((48f - bt) / 8f, 0f, 1f);
            int cx = w / 2, cy = h / 2 - 34;
            String[] lines = {
                    "STRATOS OS  v2.6",
                    "OPTICS ............ CALIBRATED",
                    "SUIT LINK ......... " + ClientSuit.pieces + "/4",
                    ClientSuit.full ? "ALL SYSTEMS ONLINE" : "FLIGHT OFFLINE - SUIT INCOMPLETE"
            };
            for (int i = 0; i < lines.length; i++) {
                // Line i starts at bt 4 + 7i and fades in over 4 ticks, so the last line begins at
                // bt 25.
                float a = Mth.clamp((bt - 4f - i * 7f) / 4f, 0f, 1f) * out;
                if (a <= 0.02f) continue;
                // The status line is teal on a full suit and amber otherwise; the title is white
                // and the rest teal.
                int col = (i == 3) ? (ClientSuit.full ? TEAL : WARN)
                        : (i == 0 ? WHITE : TEAL);
                String s = lines[i];
                // Types six characters per tick, clamped to the string length so substring stays
                // in bounds; the 16-character title is complete about 2.7 ticks after it starts.
                int shown = (int) Mth.clamp((bt - 4f - i * 7f) * 6f, 0, s.length());
                textCenter(ctx, tr, s.substring(0, shown), cx, cy + i * 13,
                        argb(col, a), i == 0 ? 1.25f : 0.9f);
            }
        }
    }

    // --- world overlay ------------------------------------------------------

    public static void renderReticle(GuiGraphicsExtractor ctx, DeltaTracker tc) {
        Minecraft mc = Minecraft.getInstance();
        if (!active(mc)) return;
        float td = tc.getGameTimeDeltaPartialTick(true);
        // Reticle never fully disappears: at least 25% while calibrating.
        float a = Math.max(0.25f, elementAlpha(td, 0f));
        int w = ctx.guiWidth(), h = ctx.guiHeight();
        int s = 26;
        // Turns red whenever ClientSuit.aimed holds a target.
        int col = (ClientSuit.aimed != null) ? argb(DANGER, a) : argb(0xFFFFFF, a * 0.9f);
        ctx.blit(RenderPipelines.GUI_TEXTURED, RETICLE, w / 2 - s / 2, h / 2 - s / 2, 0, 0, s, s, s, s, col);

        // PULSE cooldown bar
        if (ClientSuit.localPulseCd > 0) {
            // The bar grows outward from the centre by 10·k pixels on each side, so it is 20px
            // wide at full cooldown and shrinks to nothing as the cooldown ends.
            float k = ClientSuit.localPulseCd / (float) SuitUtil.PULSE_COOLDOWN;
            int len = (int) (10f * k);
            ctx.fill(w / 2 - len, h / 2 + 15, w / 2 + len, h / 2 + 16, argb(TEAL, a * 0.8f));
        }
    }

    // --- data HUD -----------------------------------------------------------

    public static void renderData(GuiGraphicsExtractor ctx, DeltaTracker tc) {
        Minecraft mc = Minecraft.getInstance();
        if (!active(mc)) return;
        LocalPlayer p = mc.player;
        Font tr = mc.font;
        float td = tc.getGameTimeDeltaPartialTick(true);
        int w = ctx.guiWidth(), h = ctx.guiHeight();
        int cx = w / 2, cy = h / 2;
        // One projection per frame is shared by the pitch ladder, the flight-path marker and the
        // lock boxes.
        Projection.View view = Projection.view(mc, td, w, h);
        boolean airborne = p.getAbilities().flying || p.isFallFlying();
        float aL = elementAlpha(td, 2f);

        // Pitch ladder — only meaningful once you're actually airborne.
        if (airborne && aL > 0f) pitchLadder(ctx, tr, view, w, h, aL);
        // Flight-path marker while gliding.
        if (p.isFallFlying() && aL > 0f) {
            Vec3 v = p.getDeltaMovement();
            // A squared length of 0.04 means 0.2 blocks per tick; slower movement is skipped
            // because its direction says little about the flight path.
            if (v.lengthSqr() > 0.04) {
                // Projects a point 200 blocks ahead along the velocity; a null result, meaning no
                // screen position, draws nothing.
                double[] fp = view.project(view.pos.add(v.normalize().scale(200D)));
                if (fp != null) flightPathMarker(ctx, (int) fp[0], (int) fp[1], argb(TEAL, aL));
            }
        }

        // Layout geometry sized to the resolution.
        int radarSize = Mth.clamp(h / 5, 40, 60);
        int barH = Mth.clamp((int) (h * 0.24f), 40, 80);

        float aC = elementAlpha(td, 0f);
        if (aC > 0f) compass(ctx, tr, p.getViewYRot(td), cx, 6, aC);
        float aR = elementAlpha(td, 4f);
        if (aR > 0f) radar(ctx, mc, p, 8, 8, radarSize, aR);
        float aS = elementAlpha(td, 6f);
        // The suit panel sits 6px right of the radar, so its position follows radarSize.
        if (aS > 0f) suitPanel(ctx, tr, p, 8 + radarSize + 6, 10, aS);
        float aP = elementAlpha(td, 3f);
        if (aP > 0f) powerPanel(ctx, tr, p, 20, cy - barH / 2, barH, aP);
        float aN = elementAlpha(td, 3f);
        if (aN > 0f) navPanel(ctx, tr, p, w - 14, cy - 62, aN);
        float aW = elementAlpha(td, 6f);
        // The weapons panel and lock boxes need a complete suit, but target info below does not.
        if (aW > 0f && ClientSuit.full) weaponPanel(ctx, tr, w - 14, cy + 10, aW);
        float aT = elementAlpha(td, 5f);
        if (aT > 0f && ClientSuit.full) for (LivingEntity e : ClientSuit.locks) lockBox(ctx, tr, view, e, td, aT);
        if (aT > 0f) targetInfo(ctx, tr, cx, cy, aT);
        float aWarn = elementAlpha(td, 0f);
        if (aWarn > 0f) warnings(ctx, tr, p, cx, cy - 52, aWarn);
    }

    // --- elements -----------------------------------------------------------

    private static void compass(GuiGraphicsExtractor ctx, Font tr, float yaw, int cx, int y, float a) {
        // Adds 180 to yaw and wraps into 0..360 even for negative input, so yaw 0 (facing south)
        // reads 180 and yaw -90 reads 090 (east).
        float hdg = (((yaw + 180f) % 360f) + 360f) % 360f;
        int half = 92;
        // At 1.55 px per degree the ±62° scan spans about ±96px, and ticks past the 92px
        // half-width are culled below.
        float ppd = 1.55f;
        // backing strip
        ctx.fill(cx - half, y, cx + half, y + 11, argb(0x021410, 0.35f * a));
        ctx.fill(cx - half, y + 11, cx + half, y + 12, argb(TEAL, 0.5f * a));
        // Rounds down to a multiple of 5, including for negatives: hdg 100 starts at 35 and hdg 10
        // starts at -55, which the dd wrap maps to 305.
        int start = ((int) Math.floor((hdg - 62f) / 5f)) * 5;
        for (int d = start; d <= hdg + 62f; d += 5) {
            int x = cx + Math.round((d - hdg) * ppd);
            if (x < cx - half + 1 || x > cx + half - 1) continue;
            // Ticks stay fully opaque within about 50px of centre, where edge·2.2 reaches 1, and
            // fade to zero at the strip ends.
            float edge = 1f - Math.abs(x - cx) / (float) half;
            float ea = a * Mth.clamp(edge * 2.2f, 0f, 1f);
            int dd = ((d % 360) + 360) % 360;
            // Every 45° gets a tall tick and a label, every 15° a medium tick, and the remaining
            // 5° steps a short faint tick.
            if (dd % 45 == 0) {
                ctx.fill(x, y + 6, x + 1, y + 11, argb(TEAL, ea));
                String s = switch (dd) {
                    case 0 -> "N";
                    case 45 -> "NE";
                    case 90 -> "E";
                    case 135 -> "SE";
                    case 180 -> "S";
                    case 225 -> "SW";
                    case 270 -> "W";
                    // Because dd is a multiple of 45 in 0..315 here, the default only ever labels
                    // 315.
                    default -> "NW";
                };
                textCenter(ctx, tr, s, x + 0.5f, y + 1, argb(dd == 0 ? WARN : WHITE, ea), 0.6f);
            } else if (dd % 15 == 0) {
                ctx.fill(x, y + 8, x + 1, y + 11, argb(TEAL, ea * 0.8f));
            } else {
                ctx.fill(x, y + 9, x + 1, y + 11, argb(TEAL, ea * 0.45f));
            }
        }
        // center heading box
        String hs = String.format(Locale.ROOT, "%03d", Math.round(hdg) % 360);
        int bw = 20;
        ctx.fill(cx - bw / 2, y + 13, cx + bw / 2, y + 22, argb(0x021410, 0.55f * a));
        frame(ctx, cx - bw / 2, y + 13, bw, 9, argb(TEAL, 0.8f * a));
        textCenter(ctx, tr, hs, cx + 0.5f, y + 14.5f, argb(WHITE, a), 0.75f);
        // A 2px stem joins the tape's baseline to the heading box.
        ctx.fill(cx, y + 11, cx + 1, y + 13, argb(TEAL, a));
    }

    private static void radar(GuiGraphicsExtractor ctx, Minecraft mc, LocalPlayer p, int x, int y, int size, float a) {
        ctx.blit(RenderPipelines.GUI_TEXTURED, RADAR, x, y, 0, 0, size, size, size, size, argb(0xFFFFFF, a));
        double range = 40D;
        double yaw = Math.toRadians(p.getYRot());
        double cs = Math.cos(yaw), sn = Math.sin(yaw);
        int c = size / 2;
        // Worked case: with size 48 the scale is (24 − 3) / 40 = 0.525 px per block, and the 3px
        // margin keeps dots at full range inside the disc.
        double scale = (size / 2.0 - 3) / range;
        // The box query is a square of ±40 blocks, so the distance test below trims it to a
        // circle.
        for (LivingEntity e : mc.level.getEntitiesOfClass(LivingEntity.class,
                p.getBoundingBox().inflate(range),
                other -> other != p && other.isAlive() && !other.isInvisible())) {
            double dx = e.getX() - p.getX(), dz = e.getZ() - p.getZ();
            if (dx * dx + dz * dz > range * range) continue;
            // player-relative rotated so "up" is always where you face
            double rx = -(dx * cs + dz * sn);
            double ry = -(-dx * sn + dz * cs);
            int px = x + c + (int) Math.round(rx * scale);
            int py = y + c + (int) Math.round(ry * scale);
            boolean hostile = e instanceof Enemy;
            boolean player = e instanceof Player;
            int col = hostile ? DANGER : (player ? WHITE : TEAL);
            // Hostiles draw as 5px squares and others as 3px; anything more than 3 blocks above or
            // below is dimmed to 60%.
            int s = hostile ? 2 : 1;
            boolean above = e.getY() > p.getY() + 3.0;
            boolean below = e.getY() < p.getY() - 3.0;
            ctx.fill(px - s, py - s, px + s + 1, py + s + 1,
                    argb(col, a * ((above || below) ? 0.6f : 1f)));
            // Eight lock ticks is the lock threshold, the same one used by lockBox and the LOCK
            // pips.
            if (ClientSuit.lockTicks.getOrDefault(e.getId(), 0) >= 8)
                frame(ctx, px - s - 2, py - s - 2, 2 * s + 5, 2 * s + 5, argb(DANGER, a));
        }
    }

    private static void powerPanel(GuiGraphicsExtractor ctx, Font tr, LocalPlayer p, int x, int y, int bh, float a) {
        float e = Mth.clamp(ClientSuit.energy / SuitUtil.MAX_ENERGY, 0f, 1f);
        int col = e < 0.15f ? DANGER : (e < 0.3f ? WARN : TEAL);
        int bw = 6;
        text(ctx, tr, "PWR", x - 2, y - 10, argb(TEAL, a * 0.85f), 0.6f);
        frame(ctx, x - 2, y - 2, bw + 4, bh + 4, argb(TEAL, 0.55f * a));
        ctx.fill(x, y, x + bw, y + bh, argb(0x021410, 0.45f * a));
        // The fill grows upward from the bottom, e.g. e = 0.5 with bh = 60 puts top 30px below y,
        // and the percentage label rides at that level.
        int top = y + bh - Math.round(e * bh);
        ctx.fill(x, top, x + bw, y + bh, argb(col, 0.9f * a));
        // Nine dark separators split the bar into tenths.
        for (int i = 1; i < 10; i++) {
            int yy = y + bh * i / 10;
            ctx.fill(x, yy, x + bw, yy + 1, argb(0x021410, 0.7f * a));
        }
        String pct = p.isCreative() ? "INF" : Math.round(e * 100) + "%";
        text(ctx, tr, pct, x + bw + 5, top - 3, argb(col, a), 0.75f);

        // Flight mode readout; BOOST is highlighted as a warning.
        String fm;
        int fc = TEAL;
        if (!ClientSuit.full) { fm = "OFFLINE"; fc = WARN; }
        else switch (ClientSuit.mode) {
            case SuitUtil.MODE_BOOST -> { fm = "BOOST"; fc = WARN; }
            case SuitUtil.MODE_JET -> fm = "JET";
            case SuitUtil.MODE_HOVER -> fm = "HOVER";
            default -> fm = p.isFallFlying() ? "GLIDE" : "STBY";
        }
        text(ctx, tr, "FLT", x - 2, y + bh + 6, argb(TEAL, a * 0.85f), 0.6f);
        text(ctx, tr, fm, x + 14, y + bh + 5, argb(fc, a), 0.8f);
        // mode pips (low -> high)
        int lvl = ClientSuit.mode;
        for (int i = 0; i < 3; i++) {
            int cy = y + bh + 18 - i * 4;
            int c = (i < lvl) ? argb(fc, a) : argb(TEAL, 0.2f * a);
            ctx.fill(x - 1, cy, x + 3, cy + 1, c);
            ctx.fill(x + 3, cy - 1, x + 7, cy, c);
        }
    }

    private static void suitPanel(GuiGraphicsExtractor ctx, Font tr, LocalPlayer p, int x, int y, float a) {
        int fw = 12, fh = 24;
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        Identifier[] tex = {FIG_HEAD, FIG_CHEST, FIG_LEGS, FIG_BOOTS};
        int n = 0;
        for (int i = 0; i < 4; i++) {
            // If SuitUtil.pieces reports zero, all four layers show red whatever the slots hold.
            boolean ok = SuitUtil.pieces(p) > 0 && isPiece(p, slots[i]);
            if (ok) n++;
            int col = ok ? argb(TEAL, a * 0.9f) : argb(DANGER, a * 0.55f);
            ctx.blit(RenderPipelines.GUI_TEXTURED, tex[i], x, y, 0, 0, fw, fh, fw, fh, col);
        }
        text(ctx, tr, "SUIT " + n + "/4", x + fw + 4, y + 2, argb(n == 4 ? TEAL : WARN, a), 0.7f);
        // The vitals bar is 40px wide; it turns amber below 60% health and red below 30%.
        float hp = Mth.clamp(p.getHealth() / p.getMaxHealth(), 0f, 1f);
        int hc = hp < 0.3f ? DANGER : (hp < 0.6f ? WARN : TEAL);
        text(ctx, tr, "VITALS", x + fw + 4, y + 12, argb(TEAL, a * 0.8f), 0.55f);
        ctx.fill(x + fw + 4, y + 19, x + fw + 44, y + 21, argb(0x021410, 0.6f * a));
        ctx.fill(x + fw + 4, y + 19, x + fw + 4 + Math.round(40f * hp), y + 21, argb(hc, a));
    }

    private static boolean isPiece(LocalPlayer p, EquipmentSlot slot) {
        ItemStack st = p.getItemBySlot(slot);
        // Only the four armour slots can match; hands and any other slot fall to false.
        return switch (slot) {
            case HEAD -> st.getItem() == StratosItems.HELMET;
            case CHEST -> st.getItem() == StratosItems.CHESTPLATE;
            case LEGS -> st.getItem() == StratosItems.LEGGINGS;
            case FEET -> st.getItem() == StratosItems.BOOTS;
            default -> false;
        };
    }

    private static void navPanel(GuiGraphicsExtractor ctx, Font tr, LocalPlayer p, int xr, int y, float a) {
        String alt = String.format(Locale.ROOT, "%d", (int) Math.floor(p.getY()));
        // Readings of 255 or more show as dashes instead of a number.
        String agl = ClientSuit.agl >= 255 ? "---" : String.format(Locale.ROOT, "%.1f", ClientSuit.agl);
        String spd = String.format(Locale.ROOT, "%d", Math.round(ClientSuit.speedKmh));
        String vs = String.format(Locale.ROOT, "%+.1f", ClientSuit.verticalSpeed);
        String[][] rows = {{"ALT", alt, "m"}, {"AGL", agl, "m"}, {"SPD", spd, "km/h"}, {"V/S", vs, "m/s"}};
        int rowH = 13;
        // The panel is anchored at its right edge xr and extends 66px left, with a teal rule on
        // the right edge.
        ctx.fill(xr - 64, y - 3, xr + 2, y + rows.length * rowH, argb(0x021410, 0.28f * a));
        ctx.fill(xr + 1, y - 3, xr + 2, y + rows.length * rowH, argb(TEAL, 0.6f * a));
        for (int i = 0; i < rows.length; i++) {
            int yy = y + i * rowH;
            text(ctx, tr, rows[i][0], xr - 62, yy, argb(TEAL, 0.8f * a), 0.55f);
            text(ctx, tr, rows[i][2], xr - 62, yy + 6.5f, argb(TEAL, 0.5f * a), 0.45f);
            int vc = WHITE;
            // The AGL value turns red when it is under 4 while fall-flying.
            if (i == 1 && ClientSuit.agl < 4 && p.isFallFlying()) vc = DANGER;
            textRight(ctx, tr, rows[i][1], xr - 2, yy + 5, argb(vc, a), 0.75f);
        }
    }

    private static void weaponPanel(GuiGraphicsExtractor ctx, Font tr, int xr, int y, float a) {
        int rowH = 16;
        ctx.fill(xr - 70, y - 3, xr + 2, y + rowH * 3 - 2, argb(0x021410, 0.28f * a));
        ctx.fill(xr + 1, y - 3, xr + 2, y + rowH * 3 - 2, argb(TEAL, 0.6f * a));

        // PULSE
        boolean pulseOk = ClientSuit.energy >= SuitUtil.PULSE_COST;
        text(ctx, tr, "PULSE [R]", xr - 68, y, argb(TEAL, 0.85f * a), 0.55f);
        textRight(ctx, tr, pulseOk ? "RDY" : "NO PWR", xr - 2, y, argb(pulseOk ? TEAL : DANGER, a), 0.6f);
        // Measures charge rather than cooldown, so the bar is full when localPulseCd is 0.
        float pk = 1f - ClientSuit.localPulseCd / (float) SuitUtil.PULSE_COOLDOWN;
        ctx.fill(xr - 68, y + 8, xr - 2, y + 10, argb(0x021410, 0.6f * a));
        ctx.fill(xr - 68, y + 8, xr - 68 + Math.round(66f * pk), y + 10, argb(TEAL, a));

        // MSL x4
        int my = y + rowH;
        // Uses the longer of the local and server cooldowns, in ticks: 30 shows as "1.5s".
        int cd = Math.max(ClientSuit.localMissileCd, ClientSuit.serverMissileCd);
        boolean mPwr = ClientSuit.energy >= SuitUtil.MISSILE_COST;
        text(ctx, tr, "MSL x4 [V]", xr - 68, my, argb(TEAL, 0.85f * a), 0.55f);
        String ms = cd > 0 ? String.format(Locale.ROOT, "%.1fs", cd / 20f) : (mPwr ? "RDY" : "NO PWR");
        textRight(ctx, tr, ms, xr - 2, my, argb(cd > 0 ? WARN : (mPwr ? TEAL : DANGER), a), 0.6f);
        float mk = 1f - cd / (float) SuitUtil.MISSILE_COOLDOWN;
        ctx.fill(xr - 68, my + 8, xr - 2, my + 10, argb(0x021410, 0.6f * a));
        ctx.fill(xr - 68, my + 8, xr - 68 + Math.round(66f * mk), my + 10, argb(cd > 0 ? WARN : TEAL, a));

        // LOCK x4
        int locked = 0;
        // Only entities held for 8 or more lock ticks count, and at most four pips are drawn
        // however many are locked.
        for (LivingEntity e : ClientSuit.locks)
            if (ClientSuit.lockTicks.getOrDefault(e.getId(), 0) >= 8) locked++;
        int ly = y + rowH * 2;
        text(ctx, tr, "LOCK", xr - 68, ly, argb(TEAL, 0.85f * a), 0.55f);
        for (int i = 0; i < 4; i++) {
            int bx = xr - 40 + i * 9;
            int c = i < locked ? argb(DANGER, a) : argb(TEAL, 0.3f * a);
            ctx.fill(bx, ly, bx + 6, ly + 5, c);
        }
    }

    private static void lockBox(GuiGraphicsExtractor ctx, Font tr, Projection.View view, LivingEntity e, float td, float a) {
        // Aims at the middle of the bounding box using the partial-tick position, so the box moves
        // smoothly between ticks.
        Vec3 c = e.getPosition(td).add(0, e.getBbHeight() / 2.0, 0);
        double[] s = view.project(c);
        if (s == null) return;
        int t = ClientSuit.lockTicks.getOrDefault(e.getId(), 0);
        // Acquisition progress runs from 0 to 1 over 8 ticks, including the partial tick.
        float prog = Mth.clamp((t + td) / 8f, 0f, 1f);
        // Screen half-size is the larger box dimension times focal over depth (the third projected
        // value), scaled by 0.6. The box starts up to 2.6× larger and tightens to 1× on lock: a
        // 1.8-block mob at depth 10 with focal 300 gives 32.4px, growing to about 84px at prog 0.
        double size = Math.max(e.getBbHeight(), e.getBbWidth()) * view.focal / s[2] * 0.6;
        size = Mth.clamp(size, 6.0, 60.0) * (1.0 + (1f - prog) * 1.6);
        int x0 = (int) (s[0] - size), y0 = (int) (s[1] - size);
        int x1 = (int) (s[0] + size), y1 = (int) (s[1] + size);
        boolean locked = t >= 8;
        int col = locked ? argb(DANGER, a) : argb(WARN, a * (0.5f + 0.5f * prog));
        // Bracket arms are 45% of the half-size, with a 3px minimum.
        corners(ctx, x0, y0, x1, y1, Math.max(3, (int) (size * 0.45)), col);
        if (locked) textCenter(ctx, tr, "LOCK", (float) s[0], y1 + 2, col, 0.5f);
    }

    private static void targetInfo(GuiGraphicsExtractor ctx, Font tr, int cx, int cy, float a) {
        LivingEntity t = ClientSuit.aimed;
        // Without an aimed target, only a rangefinder distance is shown under the reticle, and
        // only when positive.
        if (t == null) {
            if (ClientSuit.rangeDist > 0)
                textCenter(ctx, tr,
                        String.format(Locale.ROOT, "%.0fm", ClientSuit.rangeDist),
                        cx + 0.5f, cy + 18, argb(TEAL, 0.7f * a), 0.5f);
            return;
        }
        int x = cx + 20, y = cy - 20;
        String name = t.getDisplayName().getString();
        // Cut to 22 characters so long names don't run across the screen.
        if (name.length() > 22) name = name.substring(0, 22);
        text(ctx, tr, name.toUpperCase(Locale.ROOT), x, y, argb(WHITE, a), 0.65f);
        // The Math.max(1, …) keeps a max health of zero from dividing by zero.
        float hp = Mth.clamp(t.getHealth() / Math.max(1f, t.getMaxHealth()), 0f, 1f);
        ctx.fill(x, y + 8, x + 44, y + 10, argb(0x021410, 0.6f * a));
        ctx.fill(x, y + 8, x + Math.round(44f * hp), y + 10, argb(hp < 0.3f ? DANGER : WARN, a));
        String info = String.format(Locale.ROOT, "%.0f/%.0f HP  %.0fm",
                t.getHealth(), t.getMaxHealth(), ClientSuit.aimedDist);
        text(ctx, tr, info, x, y + 12, argb(TEAL, a), 0.5f);
    }

    private static void warnings(GuiGraphicsExtractor ctx, Font tr, LocalPlayer p, int cx, int y, float a) {
        // The blink phase flips every 5 ticks. Only one message is shown, in priority order. The
        // suit-incomplete and no-link notices force blink on so they stay steady, while PULL UP
        // and the power warnings flash.
        boolean blink = (ClientSuit.ticks / 5) % 2 == 0;
        String msg = null;
        int col = WARN;
        if (ClientSuit.pullUp) {
            msg = "PULL UP";
            col = DANGER;
        } else if (!ClientSuit.full) {
            msg = "SUIT " + ClientSuit.pieces + "/4  -  FLIGHT OFFLINE";
            blink = true;
        } else if (!ClientSuit.canTalkToServer()) {
            msg = "NO SUIT LINK ON THIS SERVER";
            blink = true;
        } else if (ClientSuit.energy <= 0.5f && !p.isCreative()) {
            msg = "POWER DEPLETED";
            col = DANGER;
        } else if (ClientSuit.energy < 20f && !p.isCreative()) {
            msg = "LOW POWER";
        }
        if (msg == null || !blink) return;
        // The width is taken at the 0.9 text scale, and the box pads it by 6px on each side.
        int tw = (int) (tr.width(msg) * 0.9f);
        ctx.fill(cx - tw / 2 - 6, y - 3, cx + tw / 2 + 6, y + 10, argb(0x140404, 0.45f * a));
        frame(ctx, cx - tw / 2 - 6, y - 3, tw + 12, 13, argb(col, a));
        textCenter(ctx, tr, msg, cx, y, argb(col, a), 0.9f);
    }

    // --- center-screen flight cues -----------------------------------------

    /** Horizon-anchored pitch ladder: faint rungs with a center gap, end
     *  ticks pointing to the horizon, and numerals on both sides — sparse so it
     *  reads as an instrument, not noise. */
    private static void pitchLadder(GuiGraphicsExtractor ctx, Font tr, Projection.View view, int w, int h, float a) {
        int cx = w / 2, cy = h / 2;
        float pitch = view.pitch;
        for (int e = -80; e <= 80; e += 10) {
            // Each rung is placed at its angle relative to the current pitch: looking 20° down
            // puts the horizon tan(20°)·focal pixels above centre. Angles past 70° are skipped
            // because the tangent grows quickly.
            double ang = e + pitch;
            if (Math.abs(ang) > 70) continue;
            double y = cy - Math.tan(Math.toRadians(ang)) * view.focal;
            // Rungs are kept within ±32% of the screen height from centre.
            if (y < cy - h * 0.32 || y > cy + h * 0.32) continue;
            int yy = (int) Math.round(y);
            // fade rungs the further they are from the screen center
            float fade = (float) (1.0 - Math.abs(yy - cy) / (h * 0.32));
            int col = argb(TEAL, a * 0.55f * fade);
            // Every rung leaves a 52px gap around the centre; the horizon reaches 78px out and the
            // other rungs 50px.
            int inner = 26, outer = (e == 0) ? 78 : 50;
            if (e == 0) {
                // horizon: a split line
                ctx.fill(cx - outer, yy, cx - inner, yy + 1, col);
                ctx.fill(cx + inner, yy, cx + outer, yy + 1, col);
                continue;
            }
            // Below-horizon rungs (e < 0) are four 3px dashes per side spaced 6px apart. For
            // above-horizon rungs, a step of 50 exceeds the 24px span, so the loop runs once and
            // draws one solid segment.
            for (int x = inner; x < outer; x += (e < 0 ? 6 : 50)) {
                int len = (e < 0) ? 3 : outer - inner;
                ctx.fill(cx - x - len, yy, cx - x, yy + 1, col);
                ctx.fill(cx + x, yy, cx + x + len, yy + 1, col);
            }
            // end ticks pointing toward the horizon: up-rungs hang, down-rungs stand
            int tick = e > 0 ? 3 : -3;
            ctx.fill(cx - outer, Math.min(yy, yy + tick), cx - outer + 1, Math.max(yy, yy + tick) + 1, col);
            ctx.fill(cx + outer - 1, Math.min(yy, yy + tick), cx + outer, Math.max(yy, yy + tick) + 1, col);
            String lbl = Integer.toString(Math.abs(e));
            text(ctx, tr, lbl, cx + outer + 3, yy - 2, col, 0.5f);
            textRight(ctx, tr, lbl, cx - outer - 3, yy - 2, col, 0.5f);
        }
    }

    /** Flight-path marker: small box with a wing on each side and a fin on top. */
    private static void flightPathMarker(GuiGraphicsExtractor ctx, int x, int y, int col) {
        // A 7px box centred on the point, with 6px wings on each side and a 4px fin above.
        frame(ctx, x - 3, y - 3, 7, 7, col);
        ctx.fill(x - 9, y, x - 3, y + 1, col);
        ctx.fill(x + 4, y, x + 10, y + 1, col);
        ctx.fill(x, y - 7, x + 1, y - 3, col);
    }

}
