package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.rollingstones.R;

/**
 * O2: a stream that the artist announces on the control channel, standby and then live, shows the
 * banner on the main screen; tapping it opens the live stream (O1), where a user without a
 * subscription is asked to subscribe before writing (S2).
 */
public class LiveStreamBannerTest extends AppTestCase {

    @Test
    public void liveBannerOpensTheStream() throws Exception {
        signUp("ann@example.com");
        BaseActionBarActivity main = (BaseActionBarActivity) launch();
        TextView title = main.findViewById(R.id.live_stream_text);

        publish("control", "{\"state\": \"standby\", \"stream_id\": \"1\"}");
        waitFor(() -> main.findViewById(R.id.live_stream_banner).getVisibility() == View.VISIBLE);
        assertEquals("Live stream starting soon - tap to join", title.getText().toString());
        publish("control", "{\"state\": \"live\", \"stream_id\": \"1\"}");
        waitFor(() -> main.getString(R.string.live_streaming_header).contentEquals(title.getText()));

        assertEquals(View.VISIBLE, main.findViewById(R.id.live_stream_banner).getVisibility());
        assertEquals(main.getString(R.string.live_streaming_header), title.getText().toString());
        title.performClick();
        idle();
        Fragment live = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(live instanceof ViewLiveStreamFragment);

        live.getView().findViewById(R.id.write_comment).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("subscriptionPrompt"));
    }
}
