// Stand-in for Forge's PacketDistributor: where a channel message goes.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /** player is null for the server. */
    public record PacketTarget(ServerPlayer player) {}

    private PacketDistributor() {}

    public PacketTarget noArg() { return new PacketTarget(null); }

    public PacketTarget with(T player) { return new PacketTarget((ServerPlayer) player); }
}
