package app.model;

import android.os.Handler;
import android.os.Looper;

import rx.functions.Action0;

/**
 * Runs one action after a fixed delay in milliseconds on the main thread. Scheduling again
 * replaces the pending action; cancel drops it.
 */
public class ScheduledTask {

    public final int delay;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public ScheduledTask(int delay) {
        this.delay = delay;
    }

    public void schedule(final Action0 action) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                action.call();
            }
        };
        handler.postDelayed(pending, delay);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
