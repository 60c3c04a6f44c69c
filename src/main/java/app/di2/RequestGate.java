/*
 * Lets one thread hold back others: block installs a one-count latch and schedules a release after
 * 5000 ms on a Handler, awaitUnblocked waits on the latch if there is one, and release counts it
 * down.
 */
package app.di2;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

import uk.co.valroro.logging.Logger;

public class RequestGate {
    public volatile CountDownLatch latch;
    public Handler handler;
    public Runnable releaseTask;

    public RequestGate() {
        // new Handler() binds to the Looper of the constructing thread, so the gate must be
        // created on a thread that has one.
        handler = new Handler();
        releaseTask = new Runnable() {
            @Override
            public void run() {
                release();
            }
        };
    }

    public void awaitUnblocked() {
        Logger.trace();
        if (latch == null) {
            return;
        }
        try {
            Logger.log("blocking...");
            latch.await();
            Logger.log("...unblocked");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void block() {
        Logger.trace();
        // A latch that is still closed is reused, so overlapping blocks share one latch; each
        // block still posts its own timed release.
        if (latch == null || latch.getCount() == 0) {
            latch = new CountDownLatch(1);
        }
        handler.postDelayed(releaseTask, 5000);
    }

    public synchronized void release() {
        Logger.trace();
        latch.countDown();
    }
}
