/*
 * Signs up a subscriber and publishes a live state on the control channel so the main screen's
 * banner becomes clickable. Tapping the banner reaches the ViewLiveStreamFragment, two levels down
 * the primary navigation fragments. Once the streaming overlay shows, a server-made user posts on
 * the chat and the subscriber writes through the PostOnLiveStreamFragment dialog. The chat list is
 * then laid out and both texts checked.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.fragment.PostOnLiveStreamFragment;
import uk.co.valroro.rollingstones.R;

/**
 * O1/O3: a subscriber taps the banner of a stream that has gone live, the live screen plays its
 * playlist, and the chat shows what two viewers write: another viewer's message and the
 * subscriber's own, written through a chat session of the server and received on the chat channel.
 */
public class LiveChatTest extends AppTestCase {

    @Test
    public void subscriberWatchesReadsAndWritesTheLiveChat() throws Exception {
        signUp("ann@example.com");
        // The subscription is granted on the server before launch, so the app starts as a
        // subscriber.
        server.purchases.grantSubscription("ann@example.com", "rollingstones.premium.monthly", null);
        FragmentActivity main = (FragmentActivity) launch();
        // publish first waits until the app is present on the control channel, so the message is
        // not sent before anybody listens.
        publish("control", "{\"state\": \"live\", \"stream_id\": \"1\"}");
        TextView banner = main.findViewById(R.id.live_stream_text);
        waitFor(() -> banner.hasOnClickListeners());
        banner.performClick();
        idle();
        Fragment live = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(live instanceof ViewLiveStreamFragment);
        waitFor(() -> live.getView().findViewById(R.id.streamingInfoOverlay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.streamingInfoOverlay).getVisibility());
        assertEquals(View.GONE, live.getView().findViewById(R.id.mediaPlayerInfoOverlay).getVisibility());

        Users.User bob = server.users.create();
        bob.displayName = "Bob";
        // Bob's message is sent only once the app has joined the chat channel, so that it is
        // listening when the message arrives.
        waitFor(() -> !server.pubnub.hereNow("chat").isEmpty());
        server.chat.send(bob, "Hello from the front row");
        live.getView().findViewById(R.id.write_comment).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) live.getChildFragmentManager().findFragmentByTag(PostOnLiveStreamFragment.TAG);
        ((EditText) dialog.getDialog().findViewById(R.id.newPostText)).setText("Great show");
        dialog.getDialog().findViewById(R.id.post).performClick();

        RecyclerView chat = live.getView().findViewById(R.id.live_chat_view);
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() >= 2);
        // The list is measured and laid out at 1080 by 1920 so that its rows exist as child views
        // for texts() to read.
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 1920);
        assertTrue(texts(chat).contains("Hello from the front row"));
        assertTrue(texts(chat).contains("Great show"));
        // Both messages went through the server's chat, the subscriber's as well as Bob's.
        assertEquals(2, server.chat.messages().size());
    }
}
