/*
 * A persistable unit of work that reports one track play to the API. Gson stores trackId and
 * createdAt in the queue file. The api field is transient, so Gson skips it, and it is filled by
 * injection inside execute each time the task runs. The outcome is reported only through Callback.
 */
package app.accounting;

import android.os.AsyncTask;

import com.squareup.tape.Task;

import org.joda.time.DateTime;

import uk.co.valroro.logging.Logger;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RecordTrackPlaysRequest;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.TrackPlayEvent;

public class TrackPlayTask implements Task<TrackPlayTask.Callback> {
    public final long trackId;
    public final long createdAt;

    public transient DiscipleApi api;

    public TrackPlayTask(long trackId) {
        this.trackId = trackId;
        // Wall-clock milliseconds at creation. The value is kept through persistence, so the
        // recorded event carries the play time, not the send time.
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public void execute(final Callback callback) {
        try {
            DiscipleApplication.getAppComponent().inject(this);

            Logger.log(trackId, createdAt);

            long currentTime = System.currentTimeMillis();
            long diff = currentTime - createdAt;
            Logger.log("From " + diff + "mS ago");

            DateTime createdAtDate = new DateTime(createdAt);

            RecordTrackPlaysRequest recordTrackPlaysRequest = new RecordTrackPlaysRequest(new TrackPlayEvent[]{
                new TrackPlayEvent(createdAtDate, trackId),
            });

            api.recordTrackPlays(recordTrackPlaysRequest);
            callback.onSuccess();
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure();
        }
    }

    public void recordAsync(final Callback callback) {
        // Runs execute on an AsyncTask background thread, outside any queue.
        new AsyncTask(){
            @Override
            public Object doInBackground(Object[] params) {
                TrackPlayTask.this.execute(callback);
                return null;
            }
        }.execute();
    }

    public interface Callback {
        void onSuccess();
        void onFailure();
    }
}
