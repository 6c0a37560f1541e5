// Stand-in for Forge's BusGroup: a set of event buses, one per event class.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Lacks Forge's annotated-listener registration and the group's startup, shutdown and dispose.
 */
public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup("default");

    private final String name;
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup(String name) { this.name = name; }

    public static BusGroup create(String name) { return new BusGroup(name); }

    public String name() { return name; }

    @SuppressWarnings("unchecked")
    <T, B extends EventBus<T>> B bus(Class<T> type, Function<Class<T>, B> make) {
        return (B) buses.computeIfAbsent(type, t -> make.apply(type));
    }
}
