/*
 * Drives the toolbar search and the hashtag wall. The first test follows a tag, posts with it and
 * opens search from the toolbar indicator. It types queries into the search fragment's SearchView
 * and waits for hashtag and group results, then taps a hashtag result to open the tag's posts. The
 * second test opens a hashtag wall from a post's tag span. It taps the follow indicator to follow
 * and then, after confirming a dialog, to unfollow, checking both the label and the server's
 * followed hashtags each time.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.di.BaseActionBarActivity;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.rollingstones.R;

/** Q1, P8: the toolbar search finds hashtags and groups; Q2: a hashtag's wall follows and unfollows its tag. */
public class SearchHashtagFragmentTest extends AppTestCase {

    @Test
    public void toolbarSearchFindsHashtagsAndGroups() throws Exception {
        signUp("search@example.com");
        // The tag is both followed and used in a wall post, so search can list it and its wall has
        // a post to show.
        api().followHashtag("stonesfans", "");
        api().createPost(new CreatePostRequest("Rocking with #stonesfans", new PostRequestOptions("wall", false, false, null), null));
        FragmentActivity main = (FragmentActivity) launch();
        // The search indicator is tapped only once it is visible.
        waitFor(() -> main.findViewById(R.id.search_indicator).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.search_indicator).performClick();
        idle();
        SearchHashtagFragment search = (SearchHashtagFragment) main.getSupportFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();

        // The followed list already shows #stonesfans: wait for the group answer too, or it may land after the next one's.
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // The subscription is made before the query is submitted, so the flag is set by the group
        // search's answer that this query triggers.
        search.groupSearchService.operation().subscribe(ok -> answered.set(true));
        // The second argument submits the query at once, as pressing search on the keyboard would.
        search.getSearchView().setQuery("stones", true);
        waitFor(() -> answered.get() && texts(search.requireView()).contains("#stonesfans"));
        assertTrue(texts(search.requireView()).contains("#stonesfans"));

        // "wal" is expected to find the Wall group among the results.
        search.getSearchView().setQuery("wal", true);
        waitFor(() -> texts(search.requireView()).contains("Wall"));
        assertTrue(texts(search.requireView()).contains("Wall"));

        // A hashtag result opens the wall of the posts that carry the tag.
        search.getSearchView().setQuery("stones", true);
        // Waiting for "Wall" to disappear means the list now answers the new "stones" query, so
        // the tap lands on that query's hashtag row.
        waitFor(() -> !texts(search.requireView()).contains("Wall") && find(search.requireView(), "#stonesfans") != null);
        click(find(search.requireView(), "#stonesfans"));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Rocking with #stonesfans"));
        assertTrue(texts(root).toString(), texts(root).contains("Rocking with #stonesfans"));
        // The absence of the list error text shows the hashtag wall loaded its posts rather than
        // failing.
        assertFalse(texts(root).contains(main.getString(R.string.list_error)));
    }

    @Test
    public void hashtagWallFollowsAndUnfollowsItsTag() throws Exception {
        signUp("follow@example.com");
        api().createPost(new CreatePostRequest("Tonight with #stones", new PostRequestOptions("wall", false, false, null), null));
        BaseActionBarActivity main = (BaseActionBarActivity) launch();
        View root = main.getWindow().getDecorView();
        // The wall puts its group's bar on when the group arrives; a later one would replace the hashtag wall's bar.
        waitFor(() -> !TextUtils.isEmpty(main.getActionBarSettings().headerText()) && find(root, "Tonight with #stones") != null);
        // The hashtag in the post opens its wall.
        Spanned post = (Spanned) find(root, "Tonight with #stones").getText();
        // Clicks the first span from the post's first '#', the #stones tag, which opens the
        // hashtag wall.
        post.getSpans(post.toString().indexOf('#'), post.length(), ClickableSpan.class)[0].onClick(find(root, "Tonight with #stones"));
        TextView indicator = main.findViewById(R.id.follow_unfollow_indicator);
        // A visible indicator reading "Follow" shows the hashtag wall has loaded and the tag is
        // not yet followed.
        waitFor(() -> indicator.getVisibility() == View.VISIBLE && "Follow".contentEquals(indicator.getText()));

        indicator.performClick();
        waitFor(() -> indicator.getVisibility() == View.VISIBLE && "Unfollow".contentEquals(indicator.getText()));
        // The label and the server are checked separately, so the server's followed list is
        // awaited on its own.
        waitFor(() -> api().getFollowedHashtags().isFollowingHashtag("stones"));
        assertTrue(api().getFollowedHashtags().isFollowingHashtag("stones"));

        indicator.performClick();
        AlertDialog confirm = null;
        // Unfollowing asks for confirmation; the loop keeps the last AlertDialog among those
        // shown, and its positive button confirms.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof AlertDialog) confirm = (AlertDialog) shown;
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> indicator.getVisibility() == View.VISIBLE && "Follow".contentEquals(indicator.getText()));
        // The server is checked after the label returns to "Follow", because the label alone does
        // not show that the unfollow reached the server.
        waitFor(() -> !api().getFollowedHashtags().isFollowingHashtag("stones"));
        assertFalse(api().getFollowedHashtags().isFollowingHashtag("stones"));
    }
}
