// Stand-in for Minecraft's Options: the vanilla key mappings the mod reads and the camera type.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    private static final KeyMapping.Category MOVEMENT = new KeyMapping.Category(net.minecraft.resources.Identifier.withDefaultNamespace("movement"));

    public final KeyMapping keyUp = key("key.forward", "key.keyboard.w");
    public final KeyMapping keyDown = key("key.back", "key.keyboard.s");
    public final KeyMapping keyLeft = key("key.left", "key.keyboard.a");
    public final KeyMapping keyRight = key("key.right", "key.keyboard.d");
    public final KeyMapping keyJump = key("key.jump", "key.keyboard.space");
    public final KeyMapping keyShift = key("key.sneak", "key.keyboard.left.shift");
    public final KeyMapping keySprint = key("key.sprint", "key.keyboard.left.control");
    /**
     * The game files use under gameplay, not movement.
     */
    public final KeyMapping keyUse = key("key.use", "key.mouse.right");
    /**
     * The game keeps field of view in an option, not an int.
     */
    public int fov = 70;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping key(String name, String keyName) {
        InputConstants.Key k = InputConstants.getKey(keyName);
        return new KeyMapping(name, k.getType(), k.getValue(), MOVEMENT);
    }

    public CameraType getCameraType() { return cameraType; }

    public void setCameraType(CameraType type) { cameraType = type; }
}
