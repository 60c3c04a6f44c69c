package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.di.LiveStreamBannerTest;
import app.navigation.MainNavigator;
import uk.co.valroro.domain.livechat.ViewLiveStreamFragment;
import uk.co.valroro.rollingstones.R;

/**
 * O1/O3: a subscriber on the live screen follows the stream that goes live, reads its chat as the
 * messages arrive on the chat channel, and writes to it through a chat session of the server.
 */
public class LiveChatTest extends AppTestCase {

    @Test
    public void subscriberReadsAndWritesTheLiveChat() throws Exception {
        signUp("ann@example.com");
        server.purchases.grantSubscription("ann@example.com", "rollingstones.premium.monthly", null);
        FragmentActivity main = (FragmentActivity) launch();
        new MainNavigator(main).openLiveStream();
        idle();
        Fragment live = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(live instanceof ViewLiveStreamFragment);

        LiveStreamBannerTest.pubNubMessage("control", "{\"state\": \"live\", \"stream_id\": \"1\"}");
        idle();
        LiveStreamBannerTest.pubNubMessage("chat", "{\"id\": \"7\", \"author_name\": \"Bob\", \"text\": \"Hello from the front row\"}");
        RecyclerView chat = live.getView().findViewById(R.id.live_chat_view);
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 1920);
        assertTrue(texts(chat).contains("Hello from the front row"));

        ((ViewLiveStreamFragment) live).onClickPositive("Great show");
        waitFor(() -> !server.chat.messages().isEmpty());
        assertEquals(1, server.chat.messages().size());
        assertTrue(server.chat.messages().get(0).endsWith(": Great show"));
    }
}
