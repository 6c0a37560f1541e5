// Stand-in for Minecraft's Player: abilities, game mode and the glider start.
package net.minecraft.world.entity.player;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) {
        super(level, 0.6f, 1.8f, 20, "Player");
        eyeHeight = 1.62f;
    }

    public Abilities getAbilities() { return abilities; }

    public void onUpdateAbilities() {}

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override
    public boolean isPickable() { return super.isPickable() && !isSpectator(); }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable; }

    @Override
    protected boolean flies() { return abilities.flying; }

    /** Starts gliding in the air when the chest slot holds a glider. */
    public boolean tryToStartFallFlying() {
        // Skips the game's checks for levitation, riding and a nearly broken glider.
        if (onGround || fallFlying || abilities.flying
                || !getItemBySlot(EquipmentSlot.CHEST).has(DataComponents.GLIDER)) return false;
        fallFlying = true;
        return true;
    }

    public void stopFallFlying() { fallFlying = false; }
}
