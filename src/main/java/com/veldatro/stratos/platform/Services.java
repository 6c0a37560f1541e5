package com.veldatro.stratos.platform;

/** Holds the loader-specific Platform, set by the mod entrypoint at construction. */
public final class Services {
    /**
     * Null until the mod entrypoint's constructor assigns it.
     */
    public static Platform PLATFORM;

    private Services() {}
}
