package app.main.core.tracing;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Times pieces of work. A trace starts with startTrace, which returns its id, and is closed by
 * stopTrace with that id, which logs how long it took. A trace that is never stopped is never
 * logged.
 */
public final class TraceLog {

    private static final String TAG = "TraceLog";

    private static final TraceLog INSTANCE = new TraceLog();

    private final AtomicLong nextId = new AtomicLong();

    private final Map<String, Trace> traces = new ConcurrentHashMap<>();

    private TraceLog() {
    }

    public static TraceLog instance() {
        return INSTANCE;
    }

    public static TraceLog getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a trace of the work named by category, name and method; returns its id.
     */
    public String startTrace(String category, String name, String method) {
        String id = Long.toString(nextId.incrementAndGet());
        traces.put(id, new Trace(category + " " + name + "." + method, SystemClock.elapsedRealtime()));
        return id;
    }

    public String start(String category, String name, String method) {
        return startTrace(category, name, method);
    }

    /**
     * Closes the trace with this id and logs its duration with the size of what it handled.
     */
    public void stopTrace(String id, String name, int size) {
        Trace trace = traces.remove(id);
        if (trace != null) {
            Log.d(TAG, trace.label + " took " + (SystemClock.elapsedRealtime() - trace.startedAt) + " ms for " + size
                    + " bytes of " + name);
        }
    }

    /**
     * Closes the trace with this id and logs its duration.
     */
    public void end(String id) {
        Trace trace = traces.remove(id);
        if (trace != null) {
            Log.d(TAG, trace.label + " took " + (SystemClock.elapsedRealtime() - trace.startedAt) + " ms");
        }
    }

    private static final class Trace {
        final String label;
        final long startedAt;

        Trace(String label, long startedAt) {
            this.label = label;
            this.startedAt = startedAt;
        }
    }
}
