// Stand-in for Minecraft's AvatarRenderer: the target of the mod's first-person arm mixin. The
// stand-in draws nothing and applies no mixins; it hands back the texture the arm is drawn with.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.resources.Identifier;

public class AvatarRenderer {
    public Identifier renderHand(Identifier skinTexture) { return skinTexture; }
}
