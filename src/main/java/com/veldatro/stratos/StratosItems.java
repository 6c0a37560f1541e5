/*
 * Builds the shared armor material, then creates the four suit pieces and two crafting items
 * through a loader-supplied Registrar and stores them in public static fields that other code
 * reads. register must run after StratosSounds.register, because the material's equip sound is
 * taken from StratosSounds.SUIT_EQUIP. It must also run before the tab callbacks, all() or
 * suitPieces() are used, since those read the item fields.
 */
package com.veldatro.stratos;

import com.veldatro.stratos.platform.Registrar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

/** Item registry + the shared Stratos armor material. */
public final class StratosItems {
    public static final ResourceKey<EquipmentAsset> ASSET =
            ResourceKey.create(EquipmentAssets.ROOT_ID, Stratos.id("stratos"));
    /**
     * The material's repair ingredient is any item in this tag.
     */
    public static final TagKey<Item> REPAIRS =
            TagKey.create(Registries.ITEM, Stratos.id("repairs_stratos"));

    /**
     * Null until register runs; suit() reads it, so suit properties can only be built after it is
     * assigned.
     */
    public static ArmorMaterial MATERIAL;

    public static Item HELMET, CHESTPLATE, LEGGINGS, BOOTS, ENERGY_CELL, ALLOY_PLATE;

    private StratosItems() {}

    /**
     * The same id is used for the item's own key and for its registration, so the two always
     * match.
     */
    private static Item make(Registrar<Item> r, String name, Item.Properties settings) {
        Identifier id = Stratos.id(name);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        Item item = new Item(settings.setId(key));
        r.register(id, item);
        return item;
    }

    /**
     * Each key becomes one lore line in the given order, drawn gray with italics switched off
     * explicitly.
     */
    private static ItemLore lore(String... keys) {
        Style style = Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(false);
        return new ItemLore(
            Arrays.stream(keys).map(k -> (Component) Component.translatable(k).setStyle(style)).toList());
    }

    /**
     * Shared by the four armor pieces: unbreakable, three lore lines, epic rarity and fire
     * resistant.
     */
    private static Item.Properties suit(ArmorType slot) {
        return new Item.Properties()
                .humanoidArmor(MATERIAL, slot)
                .component(DataComponents.UNBREAKABLE, Unit.INSTANCE)
                .component(DataComponents.LORE,
                        lore("lore.stratos.set", "lore.stratos.flight", "lore.stratos.weapons"))
                .rarity(Rarity.EPIC)
                .fireResistant();
    }

    /** Holder for the suit-equip sound; direct holder if registry is unavailable. */
    private static Holder<SoundEvent> equipSound() {
        // If wrapping the registered sound throws for any reason, a direct holder around the same
        // event is used instead.
        try {
            return BuiltInRegistries.SOUND_EVENT.wrapAsHolder(StratosSounds.SUIT_EQUIP);
        } catch (Throwable t) {
            return Holder.direct(StratosSounds.SUIT_EQUIP);
        }
    }

    /** Register items + the armor material (call from the loader's item phase). */
    public static void register(Registrar<Item> r) {
        // Arguments in order: durability 60, defense per slot, enchantability 18, equip sound,
        // toughness 3.5, knockback resistance 0.15, repair tag and asset. A full suit gives 4 + 9
        // + 7 + 4 = 24 defense. The BODY entry is not used by any of these four pieces.
        MATERIAL = new ArmorMaterial(
            60,
            Map.of(
                ArmorType.HELMET, 4,
                ArmorType.CHESTPLATE, 9,
                ArmorType.LEGGINGS, 7,
                ArmorType.BOOTS, 4,
                ArmorType.BODY, 11),
            18,
            equipSound(),
            3.5F,
            0.15F,
            REPAIRS,
            ASSET);

        HELMET = make(r, "stratos_helmet", suit(ArmorType.HELMET));
        // Only the chestplate gets the glider component.
        CHESTPLATE = make(r, "stratos_chestplate", suit(ArmorType.CHESTPLATE)
                .component(DataComponents.GLIDER, Unit.INSTANCE));
        LEGGINGS = make(r, "stratos_leggings", suit(ArmorType.LEGGINGS));
        BOOTS = make(r, "stratos_boots", suit(ArmorType.BOOTS));

        ENERGY_CELL = make(r, "energy_cell", new Item.Properties().rarity(Rarity.RARE));
        ALLOY_PLATE = make(r, "alloy_plate", new Item.Properties());
    }

    /**
     * The icon and item-list lambdas read the item fields when the tab is displayed, not when it
     * is registered.
     */
    public static void registerTab(Registrar<CreativeModeTab> r) {
        r.register(
            Stratos.id("main"),
            CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                .icon(() -> new ItemStack(HELMET))
                .title(Component.translatable("itemGroup.stratos.main"))
                .displayItems((ctx, entries) -> {
                    for (Item i : all()) {
                        entries.accept(i);
                    }
                })
                .build());
    }

    /**
     * List.of rejects nulls, so calling this before register throws a NullPointerException; the
     * order here sets the order of items in the tab.
     */
    public static List<Item> all() {
        return List.of(HELMET, CHESTPLATE, LEGGINGS, BOOTS, ENERGY_CELL, ALLOY_PLATE);
    }

    public static List<Item> suitPieces() {
        return List.of(HELMET, CHESTPLATE, LEGGINGS, BOOTS);
    }
}
