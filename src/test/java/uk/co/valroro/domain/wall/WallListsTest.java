/*
 * Checks that a feed's list comes back unchanged after the user leaves it for a screen listing
 * other posts and returns with the back button or the bottom navigation. Each test seeds posts in
 * one or more groups and launches the main activity. It confirms the feed's texts with shows, then
 * visits a hashtag wall, the profile tab or a person's profile and confirms that screen lists only
 * its own posts. Finally it asserts the first feed's texts again. hashtagWallAndBack bundles the
 * tap, check and back sequence used three times.
 */
package uk.co.valroro.domain.wall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.PeopleTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/**
 * C1, C2, C3, G1, G5: each wall keeps its own posts when the user comes back to it from a hashtag's
 * wall or a profile, which list other posts.
 */
public class WallListsTest extends PeopleTestCase {

    /**
     * Creates a post in the named group; the options' other three arguments and the request's last
     * argument stay false or null.
     */
    private static void post(String text, String group) {
        api().createPost(new CreatePostRequest(text, new PostRequestOptions(group, false, false, null), null));
    }

    /** Waits until the screen shows all the texts and none of the others; answers whether it does. */
    private static boolean shows(Activity main, List<String> texts, String... others) throws Exception {
        // The root is fetched once, and the supplier reads the screen's texts again each time it
        // is evaluated.
        View root = main.getWindow().getDecorView();
        // True only when every expected text is present and no excluded text is; with no others
        // given, noneMatch on an empty stream is true, so only presence counts.
        java.util.function.BooleanSupplier shown = () -> texts(root).containsAll(texts)
                && Arrays.stream(others).noneMatch(texts(root)::contains);
        waitFor(shown);
        // The condition is evaluated once more after waiting, so the returned value reflects the
        // screen at that moment and callers can assert on it.
        return shown.getAsBoolean();
    }

    /** Taps the hashtag in the post that shows the text, then goes back once the tag's wall lists only its posts. */
    private static void hashtagWallAndBack(Activity main, String text, String untagged) throws Exception {
        TextView post = find(main.getWindow().getDecorView(), text);
        Spanned spanned = (Spanned) post.getText();
        // Spans are looked up from the first '#' onward and the first one is clicked, which is the
        // hashtag's span for a post with one tag.
        spanned.getSpans(spanned.toString().indexOf('#'), spanned.length(), ClickableSpan.class)[0].onClick(post);
        // The tag's wall must show the tagged post and not the untagged one before going back, so
        // the later check on the feed starts from a screen that really listed other posts.
        assertTrue(shows(main, List.of(text), untagged));
        main.onBackPressed();
    }

    @Test
    public void mainWallKeepsItsPostsAfterAHashtagsWall() throws Exception {
        signUp("encore@example.com");
        List<String> wall = List.of("Nothing tagged here", "Three more nights #encore");
        for (String text : wall) post(text, "wall");
        Activity main = launch();
        assertTrue(shows(main, wall));

        hashtagWallAndBack(main, "Three more nights #encore", "Nothing tagged here");

        assertTrue(texts(main.getWindow().getDecorView()).toString(), shows(main, wall));
    }

    @Test
    public void mainWallKeepsItsPostsAfterTheProfileTabAndAFriendsProfile() throws Exception {
        // Order matters: the profile tab is later expected to list Ann's post alone, Ann being the
        // person created last.
        person("Mick");
        post("Mick's post", "wall");
        person("Ann");
        post("Ann's post", "wall");
        List<String> wall = List.of("Mick's post", "Ann's post");
        Activity main = launch();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        assertTrue(shows(main, wall));

        // Switching the bottom navigation to the profile tab and then back home covers the tab
        // route; the friend's profile below covers the back-button route.
        nav.setSelectedItemId(R.id.profile);
        assertTrue(shows(main, List.of("Ann's post"), "Mick's post"));
        nav.setSelectedItemId(R.id.home);
        assertTrue(shows(main, wall));

        // Taps the text "Mick" on the home wall, which is expected to open Mick's profile listing
        // only his post.
        click(find(main.getWindow().getDecorView(), "Mick"));
        assertTrue(shows(main, List.of("Mick's post"), "Ann's post"));
        main.onBackPressed();
        assertTrue(texts(main.getWindow().getDecorView()).toString(), shows(main, wall));
    }

    @Test
    public void groupWallAndOneFeedKeepTheirPostsAfterAHashtagsWall() throws Exception {
        signUp("roadie@example.com");
        // Joins the "tour" group before posting to it; blockingFirst waits for the join's first
        // result so the later posts and the groups list see the membership.
        DiscipleApplication.getAppComponent().groupMembersApiProvider.get().joinGroup("tour", new JsonObject()).blockingFirst();
        post("Tour bus is ready", "tour");
        post("Back home", "wall");
        post("On the road #encore", "tour");
        List<String> tour = List.of("Tour bus is ready", "On the road #encore");
        Activity main = launch();

        openSection(main, "Groups");
        // The groups list fills in after the section opens, so the test waits for the "On Tour"
        // entry before tapping it.
        waitFor(() -> find(main.getWindow().getDecorView(), "On Tour") != null);
        click(find(main.getWindow().getDecorView(), "On Tour"));
        // "Back home" was posted to the wall group, so its absence shows the group wall lists only
        // the tour group's posts.
        assertTrue(shows(main, tour, "Back home"));
        hashtagWallAndBack(main, "On the road #encore", "Tour bus is ready");
        assertTrue(texts(main.getWindow().getDecorView()).toString(), shows(main, tour, "Back home"));

        openSection(main, "All posts");
        // The feed must show a post from each group; "Tour bus is ready" is neither required nor
        // excluded here.
        List<String> all = List.of("Back home", "On the road #encore");
        assertTrue(shows(main, all));
        // On this feed, "Back home" is the untagged post that must be absent from the hashtag
        // wall.
        hashtagWallAndBack(main, "On the road #encore", "Back home");
        assertTrue(texts(main.getWindow().getDecorView()).toString(), shows(main, all));
    }
}
