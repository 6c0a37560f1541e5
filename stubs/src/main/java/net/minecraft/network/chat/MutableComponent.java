// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key, literal;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public String getKey() { return key; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() { return style; }

    /** The translated text with its %s arguments filled in; an unknown key shows as itself. */
    @Override
    public String getString() {
        if (literal != null) return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        // String.format here, so specifiers beyond %s apply and missing arguments throw; Minecraft
        // accepts only %s forms.
        return String.format(Language.getInstance().getOrDefault(key), shown);
    }

    @Override
    public String toString() { return getString(); }
}
