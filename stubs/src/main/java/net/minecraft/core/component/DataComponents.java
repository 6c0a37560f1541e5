// Stand-in for Minecraft's DataComponents: the item components the mod sets or the stand-in derives.
package net.minecraft.core.component;

import java.util.List;
import java.util.Map;

import net.minecraft.util.Unit;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Unit> UNBREAKABLE = new DataComponentType<>("unbreakable");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");
    public static final DataComponentType<Unit> GLIDER = new DataComponentType<>("glider");
    public static final DataComponentType<Rarity> RARITY = new DataComponentType<>("rarity");
    /**
     * Minecraft's value here is a DamageResistant that holds a damage-type tag, not a list of
     * strings.
     */
    public static final DataComponentType<List<String>> DAMAGE_RESISTANT = new DataComponentType<>("damage_resistant");
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>("equippable");
    /** Attribute name to amount. */
    public static final DataComponentType<Map<String, Double>> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers");

    private DataComponents() {}
}
