package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.pubsub.BasePubSubResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.lang.reflect.Field;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.rollingstones.R;

/**
 * O2: a stream announced live on the control channel shows the banner; tapping it opens the live
 * stream (O1), where a user without a subscription is asked to subscribe before writing (S2).
 */
public class LiveStreamBannerTest extends AppTestCase {

    @Test
    public void liveBannerOpensTheStream() throws Exception {
        signUp("ann@example.com");
        BaseActionBarActivity main = (BaseActionBarActivity) launch();

        pubNubMessage("control", "{\"state\": \"live\", \"stream_id\": \"1\"}");
        waitFor(() -> main.findViewById(R.id.live_stream_banner).getVisibility() == View.VISIBLE);

        TextView title = main.findViewById(R.id.live_stream_text);
        assertEquals(View.VISIBLE, main.findViewById(R.id.live_stream_banner).getVisibility());
        assertEquals(main.getString(R.string.live_streaming_header), title.getText().toString());
        title.performClick();
        idle();
        Fragment live = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(live instanceof ViewLiveStreamFragment);

        ((ViewLiveStreamFragment) live).onWriteCommentRequested();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("subscriptionPrompt"));
    }

    @Test
    public void standbyBannerSaysTheStreamStartsSoon() throws Exception {
        signUp("bob@example.com");
        BaseActionBarActivity main = (BaseActionBarActivity) launch();
        // The user is on the wall once its group has put its bar on.
        waitFor(() -> !TextUtils.isEmpty(main.getActionBarSettings().headerText()));

        pubNubMessage("control", "{\"state\": \"standby\", \"stream_id\": \"1\"}");
        waitFor(() -> main.findViewById(R.id.live_stream_banner).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, main.findViewById(R.id.live_stream_banner).getVisibility());
        assertEquals("Live stream starting soon - tap to join", ((TextView) main.findViewById(R.id.live_stream_text)).getText().toString());
    }

    /** A message on a PubNub channel as the PubNub client hands it to the app. */
    public static void pubNubMessage(String channel, String json) throws Exception {
        Object channels = DiscipleApplication.getAppComponent().chatChannelApiProvider.get();
        Field field = channels.getClass().getDeclaredField("callback");
        field.setAccessible(true);
        BasePubSubResult envelope = new BasePubSubResult(channel, channel, channel, null, System.currentTimeMillis() * 10000, null, null);
        ((SubscribeCallback) field.get(channels)).message(new PubNub(new PNConfiguration()),
                new PNMessageResult(envelope, JsonParser.parseString(json)));
    }
}
