// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public class ClientPacketListener implements ICommonPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) { this.connection = connection; }

    @Override
    public Connection getConnection() { return connection; }

    /**
     * Handled by the connection at once, not queued over the network.
     */
    public void send(ServerboundPlayerCommandPacket packet) { connection.handleCommand(packet); }
}
