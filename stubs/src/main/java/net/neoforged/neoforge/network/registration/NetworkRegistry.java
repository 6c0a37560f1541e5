// Stand-in for NeoForge's NetworkRegistry: whether the other end of a connection has a payload's channel.
package net.neoforged.neoforge.network.registration;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static boolean hasChannel(ICommonPacketListener listener, Identifier id) {
        return listener.getConnection().remoteChannels().contains(id);
    }
}
