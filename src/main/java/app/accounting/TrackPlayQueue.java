/*
 * A Tape TaskQueue of TrackPlayTask that starts the accounting service whenever work exists.
 * create builds it over a file-backed queue in the app files directory and encodes tasks as JSON
 * through JsonFileConverter. The constructor starts the service if entries are already in the
 * file, and every add starts it again.
 */
package app.accounting;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.TaskQueue;

import java.io.File;
import java.io.IOException;

import uk.co.valroro.logging.Logger;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;

public class TrackPlayQueue extends TaskQueue<TrackPlayTask> {

    public final Context context;

    public TrackPlayQueue(ObjectQueue<TrackPlayTask> delegate, Context context) {
        super(delegate);

        this.context = context;

        Logger.log(size());
        // Tasks already stored in the file start the service at construction, so they are
        // processed without waiting for a new add.
        if (size() > 0) {
            startAccountingService(context);
        }
    }

    public static void startAccountingService(Context context) {
        Logger.log();
        context.startService(new Intent(context, TrackPlayAccountingTaskService.class));
    }

    @Override
    public void add(TrackPlayTask entry) {
        Logger.log();
        super.add(entry);

        // The service is started after super.add receives the entry, so every add is followed by a
        // start request.
        startAccountingService(context);
    }

    public static TrackPlayQueue create(Context context, Gson gson) {
        Logger.log();

        JsonFileConverter<TrackPlayTask> converter = new JsonFileConverter<TrackPlayTask>(gson, TrackPlayTask.class);
        File queueFile = new File(context.getFilesDir(), "track_play_accounting_task_queue");
        FileObjectQueue<TrackPlayTask> trackPlayTaskFileQueue = null;
        try {
            trackPlayTaskFileQueue = new FileObjectQueue<TrackPlayTask>(queueFile, converter);
        } catch (IOException e) {
            // Without the file queue there is nothing to persist to, so the checked IOException is
            // rethrown unchecked and create never returns null.
            throw new RuntimeException("Unable to create file queue.", e);
        }

        return new TrackPlayQueue(trackPlayTaskFileQueue, context);
    }
}
