// Stand-in for Minecraft's EquipmentAsset: the worn model of armor.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
