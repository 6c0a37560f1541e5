// Stand-in for Minecraft's GameType, with the abilities each mode gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.invulnerable = a.mayfly;
        a.flying = this == SPECTATOR || (this == CREATIVE && a.flying);
    }
}
