package app.trackers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the app's tracked events go: each event by name with its properties.
 */
public abstract class CacheHolder {

    public abstract void trackEvent(String event, Map<String, Object> params);

    /**
     * Hands the event on with a copy of its properties, so later changes to the map are not seen.
     */
    public void track(String event, Map<String, ?> properties) {
        trackEvent(event, new LinkedHashMap<String, Object>(properties));
    }
}
