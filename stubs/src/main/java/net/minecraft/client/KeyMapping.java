// Stand-in for Minecraft's KeyMapping: a named binding that counts clicks and knows whether it is
// held. The host presses physical keys through click and set, as the game's input handler does.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public record Category(Identifier id) {
        public static final List<Category> ALL = new ArrayList<>();

        public static Category register(Identifier id) {
            for (Category c : ALL) if (c.id.equals(id)) throw new IllegalArgumentException("Category already registered: " + id);
            Category c = new Category(id);
            ALL.add(c);
            return c;
        }
    }

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this.name = name;
        // The key takes the mapping's name here, where the game gives it the key's own name, such
        // as key.keyboard.w.
        this.key = new InputConstants.Key(type, code, name);
        this.category = category;
        ALL.add(this);
    }

    public String getName() { return name; }

    public Category getCategory() { return category; }

    public boolean isDown() { return down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping k : ALL) if (k.key.type() == key.type() && k.key.value() == key.value()) k.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping k : ALL) if (k.key.type() == key.type() && k.key.value() == key.value()) k.down = down;
    }
}
