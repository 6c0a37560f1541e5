// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    private static final Item AIR = new Item(new Item.Properties());
    public static final ItemStack EMPTY = new ItemStack(AIR, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }

    public boolean isEmpty() { return item == AIR || count <= 0; }

    /**
     * Reads only the item's components, while the game's stacks can override them.
     */
    public <T> T get(DataComponentType<T> type) { return item.get(type); }

    public boolean has(DataComponentType<?> type) { return item.has(type); }
}
