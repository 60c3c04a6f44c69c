/*
 * Tests for the menu's immersive wall, run under Robolectric with native graphics. Each test signs
 * up, creates one post in the "wall" group through the API, launches the app and opens the
 * immersive wall from the menu by its label. The first checks that the post's text is scaled up
 * yet fits its page. The second checks that a pause and resume reloads without changing the
 * pager's post count.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.rollingstones.R;

/** C4: the menu's immersive wall pages through the wall's posts from the server, their text sized to fill the page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as a device does, which auto-sizing needs
public class WallPagerImmersiveFragmentTest extends AppTestCase {

    private static final String NEWS = "Full screen news: the band plays three more nights this summer, with a new stage, "
            + "old favourites and two songs never played live before. Tickets go on sale on Friday morning for members "
            + "first and for everyone else the day after. Doors open at six, the support act starts at seven.";

    @Test
    public void immersiveWallShowsTheWallsPosts() throws Exception {
        signUp("immersed@example.com");
        api().createPost(new CreatePostRequest(NEWS, new PostRequestOptions("wall", false, false, null), null));
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        openImmersiveWall(main, root);
        waitFor(() -> find(root, NEWS) != null && !texts(root).contains("Hottest"));

        // The wait above is repeated as an assertion so that a failure prints every visible text.
        TextView text = find(root, NEWS);
        assertTrue(texts(root).toString(), text != null && !texts(root).contains("Hottest"));
        // Larger than the default 14dp, and no larger than fits the page
        assertTrue(text.getTextSize() + "px", text.getTextSize() > 14 * main.getResources().getDisplayMetrics().density);
        // The text view must lie inside its parent: top at or below 0 and bottom at or above the
        // parent's height.
        assertTrue(text.getBottom() + "px", text.getTop() >= 0 && text.getBottom() <= ((View) text.getParent()).getHeight());
        // The laid-out lines must fit the view's inner height, so no line is cut off; a 600px view
        // with 20px padding top and bottom allows at most 560px of layout.
        assertTrue(text.getLayout().getHeight() + "px", text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
    }

    @Test
    public void comingBackToTheImmersiveWallKeepsEachPostOnce() throws Exception {
        signUp("returning@example.com");
        api().createPost(new CreatePostRequest(NEWS, new PostRequestOptions("wall", false, false, null), null));
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        openImmersiveWall(main, root);
        waitFor(() -> find(root, NEWS) != null);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Counted after the first load, so a reload that appends to the adapter instead of
        // replacing its posts would raise this number.
        int posts = pager.getAdapter().getCount();

        // The screen pauses and resumes, and loads its posts again
        pauseAndResume(main);
        View loading = main.findViewById(R.id.loading_overlay);
        // The overlay hides when the reload ends, so the count is compared only after that.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(posts, pager.getAdapter().getCount());
    }

    private static void openImmersiveWall(Activity main, View root) throws Exception {
        main.findViewById(R.id.menu).performClick();
        waitFor(() -> find(root, "Wall in full screen") != null);
        View row = find(root, "Wall in full screen");
        ListView menu = (ListView) row.getParent();
        // The row's parent is cast to a ListView, and its real position is passed so the menu's
        // item listener acts on that entry.
        menu.performItemClick(row, menu.getPositionForView(row), 0);
    }
}
