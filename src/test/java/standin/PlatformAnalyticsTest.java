/*
 * Creates a post through the API as the signed-up viewer, launches the app and opens the post's
 * comments through MainNavigator. It then waits for the server's analytics to hold a
 * post_detail_view event from that user whose post_id is the post's id.
 */
package standin;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;

/** T7: a post opened with its comments goes to the platform's own analytics, which keeps the event. */
public class PlatformAnalyticsTest extends AppTestCase {

    @Test
    public void openedPostReachesTheServersAnalytics() throws Exception {
        signUp("viewer@example.com");
        long id = api().createPost(new CreatePostRequest("Seen in detail", new PostRequestOptions("wall", false, false, null), null)).post.id;
        FragmentActivity main = (FragmentActivity) launch();

        new MainNavigator(main).openComments(id, false);
        Users.User viewer = server.users.byEmail("viewer@example.com");
        waitFor(() -> !server.analytics.sent(viewer, "post_detail_view").isEmpty());

        assertEquals(String.valueOf(id), server.analytics.sent(viewer, "post_detail_view").get(0).get("post_id").getAsString());
    }
}
