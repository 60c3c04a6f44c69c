/*
 * Walks the GIF path of the composer. The wall's new-post button opens the composer, whose GIF
 * button opens a grid that first lists three results and then two once a search term is typed. A
 * tapped item opens a detail screen, and its next button returns the chosen GifSet in the result
 * intent under "GIPHY_PARCELABLE".
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import standin.AppTestCase;
import uk.co.valroro.giphy.GifSet;
import uk.co.valroro.rollingstones.R;

/** U1: the composer's GIF button searches the GIFs of the (stand-in) Giphy and hands one back. */
public class GiphyActivityTest extends AppTestCase {

    @Test
    public void searchAndPickAGif() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());
        main.findViewById(R.id.btn_new_post).performClick();
        Activity composer = follow(main);
        composer.findViewById(R.id.add_gif_button).performClick();
        Activity giphy = follow(composer);
        RecyclerView grid = giphy.findViewById(R.id.recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) giphy.findViewById(R.id.giphy_search_term)).setText("on stage");
        // The term is only typed, not submitted, so the main looper's clock is moved one second
        // forward to let work posted with a delay after the text change run before the count is
        // polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // A RecyclerView creates its child views only during layout, so without this measure and
        // layout at 1080 by 1920 getChildAt(0) would have nothing to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Activity detail = follow(giphy);
        detail.findViewById(R.id.next_button).performClick();

        // The first of the two search results is expected to carry the id "guitar-solo".
        GifSet picked = shadowOf(detail).getResultIntent().getParcelableExtra("GIPHY_PARCELABLE");
        assertEquals("guitar-solo", picked.getId());
    }
}
