package uk.co.valroro.queue;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.accounting.TrackPlayQueue;
import app.accounting.TrackPlayTask;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.logging.Logger;

/**
 * Sends the queued track plays to the API, oldest first and one at a time, and stops when the
 * queue is empty. A play that fails to send stays at the head of the queue and is tried again the
 * next time the service is started, which happens whenever a play is queued and when the queue is
 * opened with plays left in it.
 */
public class TrackPlayAccountingTaskService extends Service implements TrackPlayTask.Callback {

    public TrackPlayQueue trackPlayQueue;

    /**
     * Tasks report on a background thread; the queue is only touched on the main thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executeNext();
        return START_STICKY;
    }

    private void executeNext() {
        if (running) {
            return;
        }
        TrackPlayTask task = trackPlayQueue.peek();
        if (task != null) {
            running = true;
            task.recordAsync(this);
        } else {
            Logger.log("Track play queue empty");
            stopSelf();
        }
    }

    @Override
    public void onSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                trackPlayQueue.remove();
                executeNext();
            }
        });
    }

    @Override
    public void onFailure() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
