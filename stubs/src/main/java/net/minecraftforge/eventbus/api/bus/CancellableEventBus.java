// Stand-in for Forge's CancellableEventBus: a listener that returns true cancels the event, and
// the listeners after it are not called.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class CancellableEventBus<T> extends EventBus<T> {
    private final List<Predicate<T>> predicates = new ArrayList<>();

    private CancellableEventBus() {}

    public static <T> CancellableEventBus<T> create(Class<T> type) {
        return BusGroup.DEFAULT.bus(type, t -> new CancellableEventBus<>());
    }

    public Predicate<T> addListener(Predicate<T> listener) {
        predicates.add(listener);
        return listener;
    }

    /** True when a listener cancelled the event. */
    public boolean fire(T event) {
        super.post(event);
        for (Predicate<T> p : predicates) if (p.test(event)) return true;
        return false;
    }
}
