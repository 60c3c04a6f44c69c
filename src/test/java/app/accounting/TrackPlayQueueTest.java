package app.accounting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;

/** Track plays queued for royalty accounting are sent by the accounting service. */
public class TrackPlayQueueTest extends AppTestCase {

    @Test
    public void playsAreSentAndARefusedOneStaysQueued() throws Exception {
        signUp("plays@example.com");
        String albumId = String.valueOf(api().getMusicAlbums("album").items.get(0).getId());
        long trackId = api().getMusicTracks(albumId).items.get(0).getId();
        TrackPlayQueue queue = DiscipleApplication.getAppComponent().trackPlayQueueProvider.get();

        // M4: a play is sent and leaves the queue.
        queue.add(new TrackPlayTask(trackId));
        Robolectric.buildService(TrackPlayAccountingTaskService.class).create().startCommand(0, 1);
        waitFor(() -> queue.size() == 0);
        assertEquals(0, queue.size());

        // A play the server refuses (no such track) stays at the head of the queue for a later try.
        queue.add(new TrackPlayTask(99999));
        Robolectric.buildService(TrackPlayAccountingTaskService.class).create().startCommand(0, 2);
        waitFor(() -> false);
        assertEquals(1, queue.size());
    }
}
