package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.rollingstones.R;

/**
 * O4: "Go live" in the post composer of a user who may stream opens the artist's home, whose "Stream live" counts who is
 * on the live channel (PubNub's here-now, nobody) and opens the broadcast with its viewer count; standby opens a stream on the server, and standby
 * and then live are announced to the viewers on the control channel.
 */
public class ArtistGoLiveTest extends AppTestCase {

    @Test
    public void goLiveOpensTheBroadcastAndAnnouncesStandbyThenLive() throws Exception {
        Activity home = openArtistHome("keith@example.com");
        assertEquals(ArtistMainActivity.class, home.getClass());

        home.findViewById(R.id.artist_stream_live).performClick();
        Activity broadcast = follow(home);
        assertEquals(ArtistBroadcastActivity.class, broadcast.getClass());
        assertEquals("0", ((TextView) broadcast.findViewById(R.id.viewers_count)).getText().toString());

        broadcast.findViewById(R.id.camera_standby_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.pubnub.messages("control").isEmpty());

        LiveStreamsArea.Stream stream = server.liveStreams.streams().values().iterator().next();
        assertEquals("keith@example.com", stream.artist.email);
        assertTrue(stream.notify);
        assertEquals("{\"state\":\"standby\",\"stream_id\":\"" + stream.id + "\"}",
                server.pubnub.messages("control").get(0).payload.toString());

        // Live is offered once standby's fifteen seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        broadcast.findViewById(R.id.camera_live_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.pubnub.messages("control").size() > 1);
        assertEquals("{\"state\":\"live\",\"stream_id\":\"" + stream.id + "\"}",
                server.pubnub.last("control").payload.toString());
    }
}
