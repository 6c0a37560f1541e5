// Stand-in for Minecraft's CreativeModeTab: an icon, a title and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public enum Row { TOP, BOTTOM }

    public interface Output {
        void accept(Item item);
    }

    public interface DisplayItemsGenerator {
        void accept(Object parameters, Output output);
    }

    private final Supplier<ItemStack> icon;
    private final Component title;
    private final DisplayItemsGenerator items;

    private CreativeModeTab(Supplier<ItemStack> icon, Component title, DisplayItemsGenerator items) {
        this.icon = icon;
        this.title = title;
        this.items = items;
    }

    /**
     * The row and column are ignored.
     */
    public static Builder builder(Row row, int column) { return new Builder(); }

    public ItemStack getIconItem() { return icon.get(); }

    public Component getDisplayName() { return title; }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Runs the generator again on each call with null parameters, where the game builds the
        // list once from real parameters.
        items.accept(null, item -> out.add(new ItemStack(item)));
        return out;
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private Component title = Component.literal("");
        private DisplayItemsGenerator items = (p, o) -> { };

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator items) {
            this.items = items;
            return this;
        }

        public CreativeModeTab build() { return new CreativeModeTab(icon, title, items); }
    }
}
