/*
 * Boots the mod through Fabric and checks what its items carry. For each suit piece it checks the
 * data components and the translation key. For the single creative tab it checks the icon, the
 * display order and the title.
 */
package com.veldatro.stratos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemsTest {
    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("fabric");
    }

    @Test
    void suitPiecesAreUnbreakableEpicArmorWithLoreAndTheChestplateGlides() {
        // Armor expected per piece, indexed in the order suitPieces returns; index 1 is also the
        // only piece expected to carry GLIDER.
        double[] defense = {4, 9, 7, 4};
        List<Item> pieces = StratosItems.suitPieces();
        for (int i = 0; i < 4; i++) {
            Item piece = pieces.get(i);
            Map<String, Double> attributes = piece.get(DataComponents.ATTRIBUTE_MODIFIERS);
            assertEquals(defense[i], attributes.get("minecraft:armor"));
            assertEquals(3.5, attributes.get("minecraft:armor_toughness"));
            assertTrue(piece.has(DataComponents.UNBREAKABLE));
            assertEquals(Rarity.EPIC, piece.get(DataComponents.RARITY));
            // Lore must be exactly three lines, and the first line must have italics turned off.
            List<Component> lore = piece.get(DataComponents.LORE).lines();
            assertEquals(3, lore.size());
            assertFalse(lore.get(0).getStyle().isItalic());
            assertEquals(i == 1, piece.has(DataComponents.GLIDER));
            // Each piece needs a language entry keyed item.stratos. plus its registry path.
            assertTrue(Language.getInstance().has("item.stratos." + BuiltInRegistries.ITEM.getKey(piece).path()));
        }
        assertEquals(Rarity.RARE, StratosItems.ENERGY_CELL.get(DataComponents.RARITY));
    }

    @Test
    void theTabListsAllSixWithTheHelmetAsIcon() {
        // Takes the first registered tab; LoaderJobsTest asserts exactly one tab is registered, so
        // this is the mod's tab.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
        assertEquals(StratosItems.HELMET, tab.getIconItem().getItem());
        // Display items must equal StratosItems.all() element by element, so order matters as well
        // as membership.
        assertEquals(StratosItems.all(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Stratos Exosuit", tab.getDisplayName().getString());
    }
}
