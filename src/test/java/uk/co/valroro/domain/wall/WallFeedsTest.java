/*
 * Drives the wall screen through the app's UI against the server that api() calls. Each test
 * creates posts, launches the main activity and switches to another feed. It then waits until the
 * screen's texts show the new feed's posts and lack a text that only the earlier screen had. The
 * first test opens the One Feed through MainNavigator and expects "Hottest" to be gone. The second
 * taps the clickable span on a post's hashtag and expects an untagged post to be gone.
 */
package uk.co.valroro.domain.wall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;

/** C2 and C3: the wall screen opened on the One Feed of all groups, and on a hashtag's posts by a tap on the tag in a post. */
public class WallFeedsTest extends AppTestCase {

    /**
     * Posts to the "wall" group; the other three PostRequestOptions arguments and the request's
     * last argument are false or null in every post here.
     */
    private static void post(String text) {
        api().createPost(new CreatePostRequest(text, new PostRequestOptions("wall", false, false, null), null));
    }

    @Test
    public void oneFeedListsTheRecentPostsOfAllGroups() throws Exception {
        signUp("feeder@example.com");
        post("Posted to the wall");
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        // The launched activity is cast to FragmentActivity because MainNavigator is built from
        // one; openOneFeed switches the screen without a tap.
        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openOneFeed();
        // Both conditions are awaited together, the old text gone and the post shown, so the
        // asserts read the screen after the switch rather than before it.
        waitFor(() -> !texts(root).contains("Hottest") && texts(root).contains("Posted to the wall"));

        assertTrue(texts(root).toString(), texts(root).contains("Posted to the wall"));
        assertFalse(texts(root).contains("Hottest"));
    }

    @Test
    public void tappedHashtagOpensItsWall() throws Exception {
        signUp("tagger@example.com");
        post("Three more nights #encore");
        post("Nothing tagged here");
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        // Both posts must be on screen before the tap, so the later absence of "Nothing tagged
        // here" shows that the screen switched and not that a list was still loading.
        waitFor(() -> texts(root).contains("Nothing tagged here") && find(root, "Three more nights #encore") != null);

        TextView text = find(root, "Three more nights #encore");
        Spanned spanned = (Spanned) text.getText();
        // Spans are searched only from the first '#' to the end, so tags[0] is the hashtag's span;
        // in "Three more nights #encore" that range starts at index 18.
        ClickableSpan[] tags = spanned.getSpans(spanned.toString().indexOf('#'), spanned.length(), ClickableSpan.class);
        // Calling onClick directly runs the span's action as a tap would, without touch
        // coordinates or hit-testing.
        tags[0].onClick(text);
        waitFor(() -> !texts(root).contains("Nothing tagged here") && texts(root).contains("Three more nights #encore"));

        assertTrue(texts(root).toString(), texts(root).contains("Three more nights #encore"));
        assertFalse(texts(root).contains("Nothing tagged here"));
    }
}
