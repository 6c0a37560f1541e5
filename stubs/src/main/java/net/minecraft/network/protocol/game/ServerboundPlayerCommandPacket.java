// Stand-in for Minecraft's ServerboundPlayerCommandPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public record ServerboundPlayerCommandPacket(int id, Action action) {
    /**
     * The game's enum has more actions, such as STOP_SLEEPING.
     */
    public enum Action { START_SPRINTING, STOP_SPRINTING, START_FALL_FLYING }

    public ServerboundPlayerCommandPacket(Entity entity, Action action) { this(entity.getId(), action); }
}
