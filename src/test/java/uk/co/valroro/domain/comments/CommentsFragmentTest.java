/*
 * Each test drives the real app under Robolectric against the server API: it signs up a fresh
 * user, seeds a post (and for the first test a comment) through the API client, launches the main
 * activity and polls the window's decor view with waitFor until the expected text shows before
 * asserting. Checks are made on both sides: the screen's text and the counts the server reports
 * for the post.
 */
package uk.co.valroro.domain.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.rollingstones.R;

/**
 * E1 and E2: the comment button of a post opens the post with its comments from the server, and
 * the comment bar adds a new one; C5: the post screen alone.
 */
public class CommentsFragmentTest extends AppTestCase {

    @Test
    public void commentButtonShowsTheCommentsAndAddsOne() throws Exception {
        signUp("commenter@example.com");
        // The post's id is kept so the comment count can later be read back from the server.
        long id = api().createPost(new CreatePostRequest("Talk about it", new PostRequestOptions("wall", false, false, null), null)).post.id;
        // Blocking on the first emission makes sure the seeded comment exists on the server before
        // the app is launched, so the post screen loads it with the post.
        DiscipleApplication.getAppComponent().commentsApiProvider.get()
                .createComment("posts", String.valueOf(id), new CreateCommentRequestDto("First!")).blockingFirst();
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        // The feed loads asynchronously; rowShowing returns null until the post's row is on
        // screen, so clicking before this wait would fail.
        waitFor(() -> PostViews.rowShowing(root, "Talk about it") != null);

        PostViews.rowShowing(root, "Talk about it").findViewById(R.id.comment_button).performClick();
        waitFor(() -> PostViews.showing(root, "First!") != null);
        // The message lists every text on screen, which shows what was there instead when the
        // comment is missing.
        assertNotNull(texts(root).toString(), PostViews.showing(root, "First!"));

        waitFor(() -> main.findViewById(R.id.comment_text) != null);
        ((EditText) main.findViewById(R.id.comment_text)).setText("Second!");
        main.findViewById(R.id.add_comment_post_button).performClick();
        // Two is the seeded comment plus the one just added; waiting on the server first means the
        // assertions below read a settled count.
        waitFor(() -> api().getPost(id).post.commentsCount == 2);
        waitFor(() -> PostViews.rowShowing(root, "Second!") != null);

        assertEquals(2, api().getPost(id).post.commentsCount);
        assertNotNull(texts(root).toString(), PostViews.rowShowing(root, "Second!"));
    }

    /** C9 on the post screen: the post counts the share once it is shared. */
    @Test
    public void shareOnThePostScreenCountsIt() throws Exception {
        signUp("counted@example.com");
        api().createPost(new CreatePostRequest("Pass it on", new PostRequestOptions("wall", false, false, null), null));
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Pass it on") != null);
        PostViews.rowShowing(root, "Pass it on").findViewById(R.id.comment_button).performClick();
        // The add-comment button appearing marks that the post screen has opened.
        waitFor(() -> main.findViewById(R.id.add_comment_post_button) != null);

        PostViews.rowShowing(root, "Pass it on").findViewById(R.id.share_post_button).performClick();
        // Peeking leaves the started share intent in place; its presence shows the share went out,
        // and idle then runs the queued UI work so the updated count is drawn.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        idle();
        assertTrue(texts(root).toString(), texts(root).contains("1 share"));
    }

    /** C5: the post screen opened by its id alone (as a link does) fetches the post from the server. */
    @Test
    public void postScreenFetchesThePostByItsId() throws Exception {
        signUp("linked@example.com");
        long id = api().createPost(new CreatePostRequest("Opened by its link", new PostRequestOptions("wall", false, false, null), null)).post.id;
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        // Opening through the navigator with only the id skips the feed row, so the post must come
        // from the server.
        new app.navigation.MainNavigator((androidx.fragment.app.FragmentActivity) main).openComments(id, false);
        // Also requiring that no view shows "Latest" keeps the wait going until the post's text is
        // matched with that text gone from the screen.
        waitFor(() -> PostViews.showing(root, "Opened by its link") != null && PostViews.showing(root, "Latest") == null);

        assertNotNull(texts(root).toString(), PostViews.showing(root, "Opened by its link"));
    }
}
