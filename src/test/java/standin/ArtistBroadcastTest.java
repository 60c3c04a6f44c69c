package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.rollingstones.R;

/** O4: the artist's standby opens a live stream on the server, to be published to its address. */
public class ArtistBroadcastTest extends AppTestCase {

    @Test
    public void standbyOpensTheArtistsStream() throws Exception {
        signUp("mick@example.com");
        server.users.byEmail("mick@example.com").canStream = true;
        Activity main = launch();
        Activity broadcast = open(new Intent(main, ArtistBroadcastActivity.class));

        broadcast.findViewById(R.id.camera_standby_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.liveStreams.streams().isEmpty());

        assertEquals(1, server.liveStreams.streams().size());
        LiveStreamsArea.Stream stream = server.liveStreams.streams().values().iterator().next();
        assertEquals("mick@example.com", stream.artist.email);
        assertTrue(stream.notify);
    }
}
