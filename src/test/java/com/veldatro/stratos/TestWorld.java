package com.veldatro.stratos;

import com.veldatro.stratos.client.ClientSuit;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;

import standin.Host;
import standin.Loader;

/** The mod loaded through one loader of the stand-in, and a fresh world with a clean client suit. */
public final class TestWorld {
    private TestWorld() {}

    public static void boot(String loader) throws Exception {
        Loader.named(loader).load(true);
    }

    public static Host world(boolean clientHasMod, boolean serverHasMod) {
        ClientSuit.reset();
        ClientSuit.hudEnabled = true;
        ClientSuit.localPulseCd = ClientSuit.localMissileCd = ClientSuit.serverPulseCd = ClientSuit.serverMissileCd = 0;
        Host h = new Host(clientHasMod, serverHasMod);
        for (String k : new String[] {"w", "r", "left.control", "space", "left.shift"}) h.hold("key.keyboard." + k, false);
        h.hold("key.mouse.right", false);
        h.mc.getSoundManager().played.clear();
        h.mc.getSoundManager().playing.clear();
        return h;
    }

    /** The four pieces on the server's player, seen by the client after one tick. */
    public static void suit(Host h) {
        for (Item piece : StratosItems.suitPieces()) h.wear(piece);
        h.tick(1);
    }

    public static Zombie zombie(Host h, double x, double z) {
        return h.spawn(new Zombie(h.level), x, 0, z);
    }
}
