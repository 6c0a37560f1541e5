/*
 * Holds the mod id, the logger and a helper that builds identifiers in the mod's namespace, plus
 * two hooks that loader code calls: a per-tick server driver and a damage filter. The tick driver
 * wipes missile and suit state when it sees a different server object, then ticks suits and then
 * missiles. The damage filter reads the item fields in StratosItems, so it only cancels damage
 * once those items are registered.
 */
package com.veldatro.stratos;

import com.veldatro.stratos.server.MissileManager;
import com.veldatro.stratos.server.SuitServer;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Cross-loader core. */
public final class Stratos {
    public static final String MOD_ID = "stratos";
    public static final Logger LOGGER = LoggerFactory.getLogger("Stratos Exosuit");

    /**
     * Compared by identity, starting null, so the first tick of any server instance clears state
     * once before that server's first tick.
     */
    private static MinecraftServer lastServer;

    private Stratos() {}

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Logs startup together with the loader name. */
    public static void init(String loader) {
        LOGGER.info("Stratos Exosuit online ({})", loader);
    }

    /** Per-tick server driver; clears suit and missile state when the server instance changes. */
    public static void onServerTick(MinecraftServer server) {
        // A new server object means state kept from a previous one is dropped before any ticking
        // happens.
        if (server != lastServer) {
            MissileManager.clear();
            SuitServer.clear();
            lastServer = server;
        }
        SuitServer.tick(server);
        MissileManager.tick();
    }

    /** Damage-immunity hook (call from "should this source be allowed"). */
    public static boolean allowDamage(LivingEntity entity, DamageSource source) {
        // Until StratosItems.register has run, the items are null, so every damage source is
        // allowed.
        if (StratosItems.BOOTS == null) {
            return true;
        }
        // Fall damage needs only the boots in the feet slot, while wall-collision damage needs all
        // four suit pieces.
        if (source.is(DamageTypeTags.IS_FALL)
                && entity.getItemBySlot(EquipmentSlot.FEET).getItem() == StratosItems.BOOTS) {
            return false;
        }
        if (source.is(DamageTypes.FLY_INTO_WALL) && SuitUtil.isFullSuit(entity)) {
            return false;
        }
        return true;
    }
}
