// Stand-in for Minecraft's MinecraftServer: one level and its players; each tick ticks the level,
// then fires the running loader's end-of-tick event. A player who leaves fires its logout event.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import standin.Loader;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final PlayerList playerList = new PlayerList();

    public ServerLevel overworld() { return level; }

    public PlayerList getPlayerList() { return playerList; }

    public void tickServer() {
        level.tick();
        Loader.current.serverTickEnd(this);
    }

    public void addPlayer(ServerPlayer p) {
        playerList.getPlayers().add(p);
        level.addFreshEntity(p);
    }

    public void removePlayer(ServerPlayer p) {
        Loader.current.logout(this, p);
        playerList.getPlayers().remove(p);
        p.removed = true;
        level.allEntities().remove(p);
    }
}
