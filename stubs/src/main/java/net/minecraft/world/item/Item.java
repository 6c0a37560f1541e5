// Stand-in for Minecraft's Item: its components, built from Properties as the game does.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;

public class Item {
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        components = new HashMap<>(properties.components);
        // Only rarity gets a default, where the game also gives every item a stack size, lore and
        // other components.
        components.putIfAbsent(DataComponents.RARITY, Rarity.COMMON);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        /** The stand-in keeps no item keys: the registry knows each item's id. */
        public Properties setId(ResourceKey<Item> id) { return this; }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }

        public Properties fireResistant() { return component(DataComponents.DAMAGE_RESISTANT, List.of("minecraft:is_fire")); }

        /** Wearable in the type's slot, with the material's defense for that type, toughness and knockback resistance. */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            // Sets no durability, enchantability or repair ingredient, which the game's version
            // also adds.
            component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.equipSound(), material.assetId()));
            return component(DataComponents.ATTRIBUTE_MODIFIERS, Map.of(
                    "minecraft:armor", (double) material.defense().get(type),
                    "minecraft:armor_toughness", (double) material.toughness(),
                    "minecraft:knockback_resistance", (double) material.knockbackResistance()));
        }
    }
}
