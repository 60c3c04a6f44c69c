package app.di2.trackers;

import java.util.Map;

import app.trackers.CacheHolder;

/**
 * Where analytics events go: named events with their parameters, and named counts.
 */
public abstract class AnalyticsSink extends CacheHolder {

    public abstract void trackEvent(String event, Map<String, Object> params);

    public abstract void trackValue(String event, int value);
}
