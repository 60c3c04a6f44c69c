/*
 * Creates a post as one user, then signs up a second user, gives them a display name and likes the
 * post through the API. With the app launched as that second user, tapping the post's like count
 * must list the liker's name.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.rollingstones.R;

/** D2: the likes of a post list the users who liked it. */
public class LikesFragmentTest extends AppTestCase {

    @Test
    public void likesListShowsWhoLikedThePost() throws Exception {
        signUp("author@example.com");
        long id = api().createPost(new CreatePostRequest("Like it?", new PostRequestOptions("wall", false, false, null), null)).post.id;
        // From here the API calls and the launch act as the second account, whose display name is
        // the one expected in the list.
        signUp("keen@example.com");
        api().updateUserAccount(new UpdateUserAccountRequest("KeenFan", null, null));
        api().like("posts", id, "");
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        waitFor(() -> PostViews.rowShowing(root, "Like it?") != null);
        PostViews.rowShowing(root, "Like it?").findViewById(R.id.like_count).performClick();
        waitFor(() -> texts(root).contains("KeenFan"));

        // The message holds every text found, so a failure shows what the screen listed instead.
        assertTrue(texts(root).toString(), texts(root).contains("KeenFan"));
    }
}
