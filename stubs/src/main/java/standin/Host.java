// Stand-in for the game's own start and loop: builds a small world (a stone floor, the player),
// joins the player's server and client sides over the loopback, and plays ticks, key presses and
// frames as the game does for a user.
package standin;

import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Host {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Minecraft mc = Minecraft.getInstance();
    public final ServerPlayer player = new ServerPlayer(level);
    public final LocalPlayer local;

    /** A world whose client and server sides have the mod. */
    public Host() { this(true, true); }

    public Host(boolean clientHasMod, boolean serverHasMod) {
        for (int x = -24; x <= 24; x++) for (int z = -24; z <= 24; z++) level.setBlock(new BlockPos(x, -1, z), BlockState.STONE);
        mc.level = new ClientLevel(level);
        local = new LocalPlayer(mc.level);
        mc.level.addPlayer(local);
        mc.player = local;
        server.addPlayer(player);
        Connection.join(player, local, clientHasMod ? Loader.current.channels(true) : Set.of(),
                serverHasMod ? Loader.current.channels(false) : Set.of());
    }

    public <T extends Entity> T spawn(T e, double x, double y, double z) {
        e.setPos(x, y, z);
        level.addFreshEntity(e);
        return e;
    }

    /** Puts an armor piece on the server's player, in the slot it is made for. */
    public void wear(Item piece) { player.setItemSlot(piece.get(DataComponents.EQUIPPABLE).slot(), new ItemStack(piece)); }

    /** One game tick: the server's, then the client's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
        }
    }

    /** A key pressed and let go, by its name ("key.keyboard.j"), before the next tick. */
    public void press(String key) { KeyMapping.click(InputConstants.getKey(key)); }

    public void hold(String key, boolean down) { KeyMapping.set(InputConstants.getKey(key), down); }

    /** Turns the client's player to face the centre of e. */
    public void lookAt(Entity e) {
        Vec3 d = e.getBoundingBox().getCenter().subtract(local.getEyePosition());
        local.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        local.setXRot((float) Math.toDegrees(-Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    /** One 480x270 frame of the HUD. */
    public GuiGraphicsExtractor frame() { return mc.renderFrame(480, 270, DeltaTracker.ONE); }
}
