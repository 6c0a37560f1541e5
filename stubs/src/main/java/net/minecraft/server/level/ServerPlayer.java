// Stand-in for Minecraft's ServerPlayer: the server's side of a player, moved by what its client
// sends over the connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level) { super(level); }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    @Override
    protected boolean moves() { return false; }

    @Override
    public void onUpdateAbilities() {
        if (connection != null) connection.getConnection().sendAbilities();
    }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        mode.updatePlayerAbilities(getAbilities());
        onUpdateAbilities();
    }
}
