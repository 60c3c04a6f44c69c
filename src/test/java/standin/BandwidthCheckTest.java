/*
 * Signs up a user who may stream, points the broadcast screen's bandwidth test at the server's
 * ingest endpoint and grants camera and microphone. It then opens ArtistBroadcastActivity directly
 * over the main screen and polls the dialog fragment tagged "bandwidth" until it shows the good
 * rating. Finally it checks the byte count the server received and the measured average.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.rollingstones.R;

/** O5: before broadcasting, the artist's upload is measured against the stand-in's test stream and rated. */
public class BandwidthCheckTest extends AppTestCase {

    @Test
    public void uploadToTheTestStreamIsMeasuredAndRated() throws Exception {
        signUp("ronnie@example.com");
        server.users.byEmail("ronnie@example.com").canStream = true;
        // Set before the activity is opened, since the upload it measures goes to this address.
        ArtistBroadcastActivity.Companion.setTestStreamUrl(server.ingest.testStreamUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity main = launch();
        ArtistBroadcastActivity broadcast = (ArtistBroadcastActivity) open(new Intent(main, ArtistBroadcastActivity.class));
        String good = broadcast.getString(R.string.bandwidth_good1);

        waitFor(() -> shown(broadcast).contains(good));

        // 500 × 1024 is 512000 bytes, so the whole test upload reached the server.
        assertEquals(500 * 1024, server.ingest.received());
        assertTrue(broadcast.getBandwidthSubject().average() > 0);
        assertTrue(shown(broadcast).contains(good));
    }

    /**
     * Answers an empty list while the fragment or its dialog does not exist yet, so waitFor can
     * poll from before the dialog appears.
     */
    private static List<String> shown(ArtistBroadcastActivity broadcast) {
        DialogFragment test = (DialogFragment) broadcast.getSupportFragmentManager().findFragmentByTag("bandwidth");
        return test == null || test.getDialog() == null ? Collections.emptyList() : texts(test.getDialog().getWindow().getDecorView());
    }
}
