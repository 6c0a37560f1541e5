// Stand-in for Minecraft's LocalPlayer: the client's side of the player. It moves itself, adds the
// game's own climb and descent for jump and sneak while flying, and tells the server when its
// flying state changes.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public ClientPacketListener connection;
    public boolean sprinting;

    public LocalPlayer(ClientLevel level) { super(level); }

    public boolean isSprinting() { return sprinting; }

    public void sendOverlayMessage(Component message) { Minecraft.getInstance().gui.overlayMessage = message; }

    @Override
    public void onUpdateAbilities() {
        if (connection != null) connection.getConnection().sendFlying(getAbilities().flying);
    }

    @Override
    public void tick() {
        Options o = Minecraft.getInstance().options;
        if (getAbilities().flying) {
            int dir = (o.keyJump.isDown() ? 1 : 0) - (o.keyShift.isDown() ? 1 : 0);
            push(0, dir * getAbilities().getFlyingSpeed() * 3.0, 0);
        }
        super.tick();
    }
}
