/*
 * Covers the post menu's delete, report and notification toggle, the share button and the link
 * card. Delete and report call the PostsService from the application component and check the
 * Either result. The other tests create a post, launch the wall, find the post's row by its text
 * and tap views in it. They then read the popup or the started intent through Robolectric shadows.
 * The menu helpers compare against the popup that was latest before the tap, so an older recorded
 * popup is not taken for the new menu. statusOf turns a RetrofitError into its HTTP status and a
 * normal return into 200.
 */
package app.feed.postholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import app.kernel.Either;
import app.posts.interactions.PostsService;
import retrofit.RetrofitError;
import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/**
 * C7, C8, C10: what the post menu does, through the posts service it calls; C9 and C11: the
 * share button and the link card of a post on the wall.
 */
public class PostMenuTest extends AppTestCase {

    private static long post(String text) {
        return api().createPost(new CreatePostRequest(text, new PostRequestOptions("wall", false, false, null), null)).post.id;
    }

    private static PostsService posts() {
        return DiscipleApplication.getAppComponent().postsServiceProvider.get();
    }

    @Test
    public void deletesOnlyTheUsersOwnPost() throws Exception {
        signUp("other@example.com");
        long theirs = post("Not yours");
        // The test relies on calls after this second signUp acting as the second user, so only
        // "mine" belongs to the current user.
        signUp("deleter@example.com");
        long mine = post("Gone soon");

        assertTrue(posts().deletePost(String.valueOf(theirs)).blockingFirst() instanceof Either.Failure);
        assertTrue(posts().deletePost(String.valueOf(mine)).blockingFirst() instanceof Either.Success);

        // Once the post is deleted, getPost throws and statusOf reports 404.
        assertEquals(404, statusOf(() -> api().getPost(mine)));
        // The other user's post is still readable with its content, so the refused delete changed
        // nothing.
        assertEquals("Not yours", api().getPost(theirs).post.content);
    }

    @Test
    public void reportsAPost() throws Exception {
        signUp("reporter@example.com");
        long id = post("Report me");

        assertTrue(posts().reportPost(String.valueOf(id), "inappropriate").blockingFirst() instanceof Either.Success);
    }

    /** C10: the post's menu, loaded with its state, turns its notifications off and then on again. */
    @Test
    public void menuTurnsThePostsNotificationsOffAndOn() throws Exception {
        signUp("muter@example.com");
        post("Quiet please");
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Quiet please") != null);

        // Off, on, off: each pick waits for its own label, so the menu must show the state that
        // the previous pick set.
        pickFromMenu(root, "Quiet please", "Turn off notifications");
        pickFromMenu(root, "Quiet please", "Turn on notifications");
        pickFromMenu(root, "Quiet please", "Turn off notifications");
    }

    /** Taps the post's "..." button and, once its menu shows the item, picks it. */
    private static void pickFromMenu(View root, String post, String item) throws Exception {
        // The popup that was latest before the tap, so that position can tell a newly opened menu
        // from an earlier one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(PostViews.rowShowing(root, post).findViewById(R.id.post_dropdown_menu));
        // The wait ends only once a new, showing popup lists the item.
        waitFor(() -> position(before, item) >= 0);
        ListView menu = menuList();
        assertTrue(item, position(before, item) >= 0);
        // The view argument is null; the list's item-click handling gets the item's position and
        // an id of 0.
        menu.performItemClick(null, position(before, item), 0);
        idle();
    }

    private static ListView menuList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup == null ? null : popup.getContentView();
        // The popup's content may be the list itself or a group whose first child is the list; any
        // other layout gives null.
        return content instanceof ListView ? (ListView) content : content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof ListView ? (ListView) ((ViewGroup) content).getChildAt(0) : null;
    }

    /** The position of the item in a menu shown since before, or -1. */
    private static int position(PopupWindow before, String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = menuList();
        // The loop matches nothing, and returns -1, if no new popup has opened, the popup is
        // closed or no list is found; items are compared by their string form.
        for (int i = 0; popup != before && popup.isShowing() && menu != null && i < menu.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(menu.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    @Test
    public void shareButtonOffersTheShareLink() throws Exception {
        signUp("sharer@example.com");
        post("Share the news. It is big");
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Share the news. It is big") != null);

        PostViews.rowShowing(root, "Share the news. It is big").findViewById(R.id.share_post_button).performClick();
        // peek leaves the started intent queued; getNextStartedActivity takes it below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The button starts a chooser, and the actual share intent is carried in its EXTRA_INTENT
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only checks that some extra contains the server's "/p/" link prefix; on failure the
        // message prints all the extras.
        assertTrue(String.valueOf(share.getExtras()), String.valueOf(share.getExtras()).contains(server.url() + "/p/"));
    }

    /** C11: the link card of a post opens its page in the browser. */
    @Test
    public void linkCardOpensThePage() throws Exception {
        // For an https link, the started intent's data is the URL exactly as posted.
        assertEquals("https://example.com/tour", String.valueOf(tapLinkCard("linker@example.com", "https://example.com/tour").getData()));
    }

    /** C11: a mailto link card opens the mail chooser on the address as written. */
    @Test
    public void mailLinkCardOpensTheMailChooser() throws Exception {
        Intent chooser = tapLinkCard("mailer@example.com", "mailto:band@example.com");
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address stays as written, with an empty "body" query appended.
        assertEquals("mailto:band@example.com?body=", String.valueOf(mail.getData()));
    }

    /** Posts a link on the wall, launches the app, taps the post's link card: the intent it starts. */
    private static Intent tapLinkCard(String email, String url) throws Exception {
        signUp(email);
        // Putting the email in the text gives each test's post distinct text, so rowShowing finds
        // this test's row.
        CreatePostRequest request = new CreatePostRequest("Read this " + email, new PostRequestOptions("wall", false, false, null), null);
        request.setExternalLinkUrl(url);
        api().createPost(request);
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Read this " + email) != null);

        PostViews.rowShowing(root, "Read this " + email).findViewById(R.id.post_link).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static int statusOf(Runnable call) {
        try {
            call.run();
            // Any normal return counts as 200, whatever status the server sent.
            return 200;
        } catch (RetrofitError e) {
            // Returns the HTTP status that the RetrofitError carries.
            return e.getResponse().getStatus();
        }
    }
}
