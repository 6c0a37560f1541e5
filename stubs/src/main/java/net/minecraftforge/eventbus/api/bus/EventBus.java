// Stand-in for Forge's EventBus: the listeners of one event class, called in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<T> {
    protected final List<Consumer<T>> listeners = new ArrayList<>();

    protected EventBus() {}

    public static <T> EventBus<T> create(Class<T> type) { return create(BusGroup.DEFAULT, type); }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) { return group.bus(type, t -> new EventBus<>()); }

    /**
     * Returns the consumer itself, where Forge returns an EventListener handle.
     */
    public Consumer<T> addListener(Consumer<T> listener) {
        listeners.add(listener);
        return listener;
    }

    public void post(T event) {
        for (Consumer<T> l : listeners) l.accept(event);
    }
}
