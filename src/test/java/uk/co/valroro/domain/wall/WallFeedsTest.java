package uk.co.valroro.domain.wall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;

/** C2 and C3: the wall screen opened on the One Feed of all groups, and on a hashtag's posts. */
public class WallFeedsTest extends AppTestCase {

    private static void post(String text) {
        api().createPost(new CreatePostRequest(text, new PostRequestOptions("wall", false, false, null), null));
    }

    @Test
    public void oneFeedListsTheRecentPostsOfAllGroups() throws Exception {
        signUp("feeder@example.com");
        post("Posted to the wall");
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openOneFeed();
        waitFor(() -> !texts(root).contains("Hottest") && texts(root).contains("Posted to the wall"));

        assertTrue(texts(root).toString(), texts(root).contains("Posted to the wall"));
        assertFalse(texts(root).contains("Hottest"));
    }

    @Test
    public void hashtagWallListsOnlyThePostsWithTheTag() throws Exception {
        signUp("tagger@example.com");
        post("Tickets out now #tour");
        post("Nothing tagged here");
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Nothing tagged here"));

        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openWall(new app.kernel.model.Hashtag("tour", java.util.Arrays.asList(0, 5)).tag(), null);
        waitFor(() -> !texts(root).contains("Nothing tagged here"));

        assertTrue(texts(root).toString(), texts(root).contains("Tickets out now #tour"));
        assertFalse(texts(root).contains("Nothing tagged here"));
    }
}
