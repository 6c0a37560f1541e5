// Stand-in for Minecraft's Connection: one end of the loopback joining a ServerPlayer and its
// LocalPlayer. It knows the channels the other end registered, and carries what the game syncs
// (abilities, game mode, position, motion, rotation, gliding). Payloads cross it as bytes,
// through their codecs.
package net.minecraft.network;

import java.util.Set;

import io.netty.buffer.Unpooled;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EquipmentSlot;

public class Connection {
    public final ServerPlayer server;
    public final LocalPlayer client;
    private final Set<Identifier> remoteChannels;

    private Connection(ServerPlayer server, LocalPlayer client, Set<Identifier> remoteChannels) {
        this.server = server;
        this.client = client;
        this.remoteChannels = remoteChannels;
    }

    /** Joins the two sides; each side's channels are those its loader registered (none without the mod). */
    public static void join(ServerPlayer server, LocalPlayer client, Set<Identifier> clientChannels, Set<Identifier> serverChannels) {
        server.connection = new ServerGamePacketListenerImpl(new Connection(server, client, clientChannels), server);
        client.connection = new ClientPacketListener(new Connection(server, client, serverChannels));
        server.connection.getConnection().sendAbilities();
    }

    /** The channels the other end registered. */
    public Set<Identifier> remoteChannels() { return remoteChannels; }

    /** Encodes value into a real buffer and decodes it back, as it crosses the wire. */
    public static <T> T wire(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.INSTANCE);
        codec.encode(buf, value);
        T out = codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload left " + buf.readableBytes() + " bytes unread");
        return out;
    }

    /** Server to client: abilities and game mode. */
    public void sendAbilities() {
        client.gameMode = server.gameMode;
        client.getAbilities().mayfly = server.getAbilities().mayfly;
        client.getAbilities().flying = server.getAbilities().flying;
        client.getAbilities().invulnerable = server.getAbilities().invulnerable;
        client.getAbilities().instabuild = server.getAbilities().instabuild;
    }

    /** Client to server: the flying flag, taken only when the server allows flight. */
    public void sendFlying(boolean flying) {
        server.getAbilities().flying = flying && server.getAbilities().mayfly;
        if (server.getAbilities().flying) server.stopFallFlying();
    }

    /** Client to server: movement; then server to client: gliding, health, hurt time and equipment. */
    public void sendMovement() {
        server.setPos(client.getX(), client.getY(), client.getZ());
        server.setDeltaMovement(client.getDeltaMovement());
        server.setYRot(client.getYRot());
        server.setXRot(client.getXRot());
        server.yBodyRot = client.yBodyRot;
        server.onGround = client.onGround;
        client.fallFlying = server.fallFlying;
        client.setHealth(server.getHealth());
        client.hurtTime = server.hurtTime;
        for (EquipmentSlot slot : EquipmentSlot.values()) client.setItemSlot(slot, server.getItemBySlot(slot));
    }

    /** Client to server: a glide start, which the server checks for itself. */
    public void handleCommand(ServerboundPlayerCommandPacket packet) {
        if (packet.action() == ServerboundPlayerCommandPacket.Action.START_FALL_FLYING && !server.tryToStartFallFlying()) {
            server.stopFallFlying();
        }
    }
}
