package com.veldatro.stratos.platform;

import net.minecraft.resources.Identifier;

/** Loader-agnostic (id, value) registration sink. */
@FunctionalInterface
public interface Registrar<T> {
    /**
     * Same shape as a loader registry helper's register method, so helper::register fits here.
     */
    void register(Identifier id, T value);
}
