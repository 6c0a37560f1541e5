/*
 * Client-only entry points for the Forge channel. Incoming energy updates go to ClientSuit, and
 * outgoing payloads go to the server over ForgeNetwork.CHANNEL. A probe reports whether the
 * connected server has the channel too.
 */
package com.veldatro.stratos.forge;

import com.veldatro.stratos.client.ClientSuit;
import com.veldatro.stratos.net.EnergyPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.network.PacketDistributor;

/** Client-side glue for the Forge network channel. */
final class ForgeClientHooks {
    private ForgeClientHooks() {}

    static void onEnergy(EnergyPayload payload) {
        ClientSuit.onEnergy(payload);
    }

    static void sendToServer(CustomPacketPayload payload) {
        ForgeNetwork.CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    static boolean serverHasMod() {
        ClientPacketListener c = Minecraft.getInstance().getConnection();
        // There is no connection outside a world, so this returns false instead of probing the
        // channel.
        return c != null && ForgeNetwork.CHANNEL.isRemotePresent(c.getConnection());
    }
}
