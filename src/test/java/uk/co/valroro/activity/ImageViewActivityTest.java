package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** W1: an image opened from a post shows full screen in the zoomable view, its spinner gone once it loaded. */
public class ImageViewActivityTest extends AppTestCase {

    @Test
    public void imageOpensFullScreen() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        new MainNavigator((FragmentActivity) main).openImageView(server.url() + "/giphy/media/tongue-logo/giphy.gif");
        Activity viewer = follow(main);

        assertEquals(ImageViewActivity.class, viewer.getClass());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.gif_image).getVisibility());
        View loading = viewer.findViewById(R.id.image_loading_progressbar);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }
}
