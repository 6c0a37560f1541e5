package com.veldatro.stratos.platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * One implementation per loader, reached through Services.PLATFORM.
 */
public interface Platform {

    /** Client → server message. */
    void sendToServer(CustomPacketPayload payload);

    /** Server → one client; silently dropped if that client lacks the mod. */
    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

    /** True when the current connection's server registered our channel. */
    boolean serverHasMod();

    /**
     * Human-readable loader name; ForgePlatform returns "Forge".
     */
    String loaderName();
}
