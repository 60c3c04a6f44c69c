package poll.presenter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import standin.AppTestCase;
import standin.PostViews;

/** F1 and F2: tapping an answer of the poll on the wall votes for it, and the poll then shows the results. */
public class PollBinderTest extends AppTestCase {

    @Test
    public void votingShowsTheResults() throws Exception {
        signUp("voter@example.com");
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.showing(root, "Sticky Fingers") != null);

        PostViews.showing(root, "Sticky Fingers").performClick();
        waitFor(() -> PostViews.showing(root, "Sticky Fingers  100%") != null);

        assertNotNull(texts(root).toString(), PostViews.showing(root, "Exile on Main St.  0%"));
    }
}
