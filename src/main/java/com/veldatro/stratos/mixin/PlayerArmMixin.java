/*
 * Swaps the skin texture argument at the head of the arm-render method for whatever
 * ClientSuit.firstPersonArmTexture returns. With require = 0, no error is raised when neither
 * listed method name matches.
 */
package com.veldatro.stratos.mixin;

import com.veldatro.stratos.client.ClientSuit;

import net.minecraft.class_1007;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1007.class)
public abstract class PlayerArmMixin {
    @ModifyVariable(method = {"renderArm", "method_23205"}, at = @At("HEAD"), argsOnly = true, remap = false, require = 0)
    private class_2960 stratos$suitArm(class_2960 skinTexture) {
        return ClientSuit.firstPersonArmTexture(skinTexture);
    }
}
