// Stand-in for NeoForge's ICommonPacketListener: either end of a connection.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.Connection;

public interface ICommonPacketListener {
    Connection getConnection();
}
