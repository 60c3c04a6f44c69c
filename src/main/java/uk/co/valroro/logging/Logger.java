package uk.co.valroro.logging;

import android.util.Log;

/**
 * Static logging facade over android.util.Log. Each line is tagged with the simple name of the
 * calling class and starts with the calling method, so a bare Logger.log() or Logger.trace() marks
 * the point the program has reached; the arguments follow, separated by spaces. The first
 * Throwable among the arguments of error, logError and logException is logged with its stack
 * trace.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(Object... args) {
        Log.d(tag(), line(null, args));
    }

    public static void d(Object... args) {
        Log.d(tag(), line(null, args));
    }

    public static void debug(Object... args) {
        Log.d(tag(), line(null, args));
    }

    public static void v(Object... args) {
        Log.v(tag(), line(null, args));
    }

    /**
     * Logs the calling method with its file and line.
     */
    public static void trace() {
        StackTraceElement caller = caller();
        Log.v(tag(caller), caller.getMethodName() + " at " + caller.getFileName() + ":" + caller.getLineNumber());
    }

    public static void info(Object... args) {
        Log.i(tag(), line(null, args));
    }

    public static void warn(Object... args) {
        Log.w(tag(), line(null, args));
    }

    public static void e(Object... args) {
        Log.e(tag(), line(null, args), throwableIn(args));
    }

    public static void error(Object... args) {
        Log.e(tag(), line(null, args), throwableIn(args));
    }

    public static void logError(Object... args) {
        Log.e(tag(), line(null, args), throwableIn(args));
    }

    public static void logException(Throwable throwable) {
        Log.e(tag(), line(null, throwable), throwable);
    }

    /**
     * Logs the lifecycle callback that calls it, e.g. onCreate, with the class of the component.
     */
    public static void logLifecycle(Object... component) {
        Log.d(tag(), line("lifecycle", component));
    }

    public static void logStart(Object... args) {
        Log.d(tag(), line("start", args));
    }

    public static void logEnd(Object... args) {
        Log.d(tag(), line("end", args));
    }

    public static void logEntry() {
        Log.d(tag(), line("entry"));
    }

    public static void logRequest() {
        Log.d(tag(), line("request"));
    }

    public static void logClick() {
        Log.d(tag(), line("click"));
    }

    public static void logRefresh() {
        Log.d(tag(), line("refresh"));
    }

    public static void init() {
        Log.d(tag(), line("init"));
    }

    public static void clear() {
        Log.d(tag(), line("clear"));
    }

    /**
     * Logs whether a token is held, never the token itself.
     */
    public static void logToken(Object token) {
        Log.d(tag(), line("token", token == null ? "none" : "present"));
    }

    /**
     * Logs the caller and throws a NullPointerException when value is null; returns value
     * otherwise.
     */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException("required value is null");
            Log.e(tag(), line(null, exception.getMessage()), exception);
            throw exception;
        }
        return value;
    }

    private static String line(String label, Object... args) {
        StringBuilder builder = new StringBuilder(caller().getMethodName());
        if (label != null) {
            builder.append(' ').append(label);
        }
        if (args != null) {
            for (Object arg : args) {
                builder.append(' ').append(arg instanceof Throwable ? describe((Throwable) arg) : String.valueOf(arg));
            }
        }
        return builder.toString();
    }

    private static String describe(Throwable throwable) {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }

    private static Throwable throwableIn(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }

    private static String tag() {
        return tag(caller());
    }

    private static String tag(StackTraceElement caller) {
        String className = caller.getClassName();
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        int inner = simpleName.indexOf('$');
        return inner > 0 ? simpleName.substring(0, inner) : simpleName;
    }

    /**
     * The first frame of the stack outside this class.
     */
    private static StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }
}
