// Stand-in for Fabric API's Event: the listeners registered for one callback, in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** The stand-in loader calls each of these where the game fires the event. */
    public List<T> listeners() { return listeners; }
}
