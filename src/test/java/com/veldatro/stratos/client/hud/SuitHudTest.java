/*
 * Checks what the helmet HUD draws by rendering a frame from the host and reading its recorded
 * texts, fills and blits. Each test starts from a fresh world with the full suit worn and ticked
 * once; most tick 60 times before reading. It also checks the projection from world points to a
 * 480 by 270 screen, and the wrapping of the compass reading.
 */
package com.veldatro.stratos.client.hud;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.stratos.StratosItems;
import com.veldatro.stratos.TestWorld;
import com.veldatro.stratos.client.ClientSuit;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The helmet HUD, drawn through the Fabric stand-in's HUD layers. */
class SuitHudTest {
    Host h;

    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("fabric");
    }

    @BeforeEach
    void world() {
        h = TestWorld.world(true, true);
        TestWorld.suit(h);
    }

    /**
     * Renders a new frame on each call, so it must follow the ticks it depends on.
     */
    List<String> texts() {
        return h.frame().texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void nothingOfTheSuitIsDrawnUnlessTheHudIsActive() {
        h.tick(60);
        // Each entry switches off one condition: the HUD toggle, the first-person camera, the
        // hidden GUI or the helmet.
        Runnable[] inactive = {
            () -> ClientSuit.hudEnabled = false,
            () -> h.mc.options.setCameraType(CameraType.THIRD_PERSON_BACK),
            () -> h.mc.gui.hud.hidden = true,
            () -> h.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY)};
        // All four conditions are restored at the top of each pass, so every case turns off
        // exactly one.
        for (Runnable off : inactive) {
            ClientSuit.hudEnabled = true;
            h.mc.options.setCameraType(CameraType.FIRST_PERSON);
            h.mc.gui.hud.hidden = false;
            off.run();
            h.tick(1);
            GuiGraphicsExtractor frame = h.frame();
            // With any one condition off, the frame has no text and no fills, only the crosshair.
            assertTrue(frame.texts.isEmpty() && frame.fills.isEmpty());
            assertEquals(List.of(Gui.CROSSHAIR_SPRITE), frame.blits.stream().map(GuiGraphicsExtractor.Blit::texture).toList());
        }
    }

    @Test
    void bootDiagnosticThenEveryPanel() {
        // After 20 ticks the boot diagnostic lines are on screen.
        h.tick(20);
        assertTrue(texts().containsAll(List.of("OPTICS ............ CALIBRATED", "SUIT LINK ......... 4/4")));
        TestWorld.zombie(h, 0, 10);
        h.tick(60);
        List<String> texts = texts();
        // Every panel label expected with a full suit and one zombie ahead, including its health
        // and its 10 m distance.
        for (String s : List.of("180", "SUIT 4/4", "100%", "STBY", "ALT", "AGL", "SPD", "V/S", "PULSE [R]", "MSL x4 [V]", "LOCK",
                "ZOMBIE", "20/20 HP  10m")) {
            assertTrue(texts.contains(s), s + " in " + texts);
        }
        // Masking with 0xFFFFFF compares only the RGB and ignores alpha; a 5 by 5 fill in DANGER
        // is the radar dot.
        assertTrue(h.frame().fills.stream().anyMatch(f -> (f.color() & 0xFFFFFF) == SuitHud.DANGER && f.x1() - f.x0() == 5
                && f.y1() - f.y0() == 5), "a hostile dot on the radar");
    }

    @Test
    void warningsAndTheReticleCooldownBar() {
        // Without boots, the HUD flags flight as offline next to the 3 of 4 count.
        h.player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        h.tick(60);
        assertTrue(texts().contains("SUIT 3/4  -  FLIGHT OFFLINE"));
        h.wear(StratosItems.BOOTS);
        h.tick(1);
        h.hold("key.keyboard.r", true);
        h.tick(1);
        // Holding fire starts the cooldown bar: a fill 20 wide at 15 below the screen middle, 135
        // + 15 = 150.
        assertTrue(h.frame().fills.stream().anyMatch(f -> f.y0() == 270 / 2 + 15 && f.x1() - f.x0() == 20));
    }

    @Test
    void projectionDropsPointsBehindTheCameraAndTheCompassWraps() {
        // A yaw of -200 is outside 0 to 360, so the compass must wrap it.
        h.local.setYRot(-200);
        Projection.View view = Projection.view(h.mc, 1f, 480, 270);
        Vec3 eye = h.local.getEyePosition();
        // A point 5 blocks behind the eye, along the view's forward vector, projects to null.
        assertNull(view.project(eye.subtract(view.f.scale(5))));
        double[] ahead = view.project(eye.add(view.f.scale(5)));
        // A point 5 blocks ahead lands at the screen centre (240, 135) with depth 5.
        assertArrayEquals(new double[] {240, 135, 5}, ahead, 1e-6);
        h.tick(60);
        assertTrue(texts().contains("340"));
    }
}
