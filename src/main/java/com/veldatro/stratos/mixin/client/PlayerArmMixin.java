package com.veldatro.stratos.mixin.client;

import com.veldatro.stratos.client.ClientSuit;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Lets ClientSuit replace the skin texture passed to renderHand for the
 * first-person arm. {@code require = 0}: the game still loads if the
 * injection point is not found.
 */
@Mixin(AvatarRenderer.class)
public abstract class PlayerArmMixin {

    /**
     * At HEAD with argsOnly, the skin texture argument is swapped before renderHand reads it;
     * handing back the input keeps the normal skin.
     */
    @ModifyVariable(method = "renderHand", at = @At("HEAD"), argsOnly = true, require = 0)
    private Identifier stratos$suitArm(Identifier skinTexture) {
        return ClientSuit.firstPersonArmTexture(skinTexture);
    }
}
