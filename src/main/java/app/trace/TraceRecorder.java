package app.trace;

import android.os.Trace;

/**
 * Brackets a stretch of work in a named section of the system trace, so that it shows up in a
 * systrace or profiler capture under the class of the object doing the work. A start mark opens
 * the section and the matching end mark closes it; sections nest, and must be closed on the
 * thread that opened them.
 */
public final class TraceRecorder {

    // The system trace rejects section names longer than this.
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private static final TraceRecorder INSTANCE = new TraceRecorder();

    private TraceRecorder() {
    }

    public static TraceRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * true opens the section of owner's class, false closes the innermost open section.
     */
    public void mark(Object owner, boolean start) {
        if (start) {
            String name = owner.getClass().getSimpleName();
            Trace.beginSection(name.length() > MAX_SECTION_NAME_LENGTH ? name.substring(0, MAX_SECTION_NAME_LENGTH) : name);
        } else {
            Trace.endSection();
        }
    }

    public void trace(Object owner, boolean start) {
        mark(owner, start);
    }
}
