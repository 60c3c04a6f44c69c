package app.events;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The registry of the screens that are alive on the bus. Subscribers are held weakly, so a
 * subscriber that never unregisters does not stay in memory because of the bus.
 */
public final class EventBus {

    private static final Set<Object> SUBSCRIBERS = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private EventBus() {
    }

    public static void register(Object subscriber) {
        SUBSCRIBERS.add(subscriber);
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }
}
