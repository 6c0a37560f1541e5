// Stand-in for Minecraft's Holder: a value, with its key when it comes from a registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final T value;
    private final ResourceKey<T> key;

    public Holder(T value, ResourceKey<T> key) {
        this.value = value;
        this.key = key;
    }

    public static <T> Holder<T> direct(T value) { return new Holder<>(value, null); }

    public T value() { return value; }

    public ResourceKey<T> key() { return key; }

    public boolean is(ResourceKey<T> other) { return other.equals(key); }
}
