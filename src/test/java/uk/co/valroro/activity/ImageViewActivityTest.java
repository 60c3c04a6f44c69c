/*
 * Checks the full-screen viewer for both kinds of post media. One test uploads a 320 by 240 bitmap
 * through S3ImageUploader, attaches it to a wall post and opens it, expecting the zoomable image
 * shown, the GIF view gone and the spinner hidden once loading ends. The other posts a Giphy GIF
 * by id and expects the GIF view to get a drawable while the image view is gone. Each post is
 * created through the API before launch, so the wall has it to load on start.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.service.S3ImageUploader;
import uk.co.valroro.rollingstones.R;

/** W1: an image opened from a post shows full screen in the zoomable view, its spinner gone once it loaded. */
public class ImageViewActivityTest extends AppTestCase {

    @Test
    public void imageOpensFullScreen() throws Exception {
        signUp("ann@example.com");
        S3ImageUploader upload = new S3ImageUploader(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888), "stage.png");
        // The transfer comes before addMediaTo, which attaches the uploaded media to the post
        // request built next.
        upload.transfer(null, event -> { }, api().retrieveUploadParameters(""));
        CreatePostRequest request = new CreatePostRequest("Soundcheck", new PostRequestOptions("wall", false, false, null), null);
        upload.addMediaTo(request);
        api().createPost(request);
        Activity main = launch();

        // The photo of the post on the wall opens in the viewer's zoomable view.
        View root = main.getWindow().getDecorView();
        // The wall loads its posts after launch, so the row showing the post's text is polled for
        // before it is clicked.
        waitFor(() -> PostViews.rowShowing(root, "Soundcheck") != null);
        PostViews.rowShowing(root, "Soundcheck").findViewById(R.id.content_image_container).performClick();
        Activity viewer = follow(main);

        assertEquals(ImageViewActivity.class, viewer.getClass());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.gif_image).getVisibility());
        View loading = viewer.findViewById(R.id.image_loading_progressbar);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        // The spinner ends INVISIBLE rather than GONE; the wait only checks that it is no longer
        // VISIBLE, and this assertion pins the exact state.
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }

    @Test
    public void gifOfAPostOpensFullScreen() throws Exception {
        signUp("bob@example.com");
        CreatePostRequest request = new CreatePostRequest("Tongue", new PostRequestOptions("wall", false, false, null), null);
        request.addGiphyGif("tongue-logo");
        api().createPost(request);
        Activity main = launch();

        // The GIF of the post on the wall opens in the viewer, which shows it in place of the zoomable view.
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, "Tongue") != null);
        PostViews.rowShowing(root, "Tongue").findViewById(R.id.content_image_container).performClick();
        Activity viewer = follow(main);
        ImageView gif = viewer.findViewById(R.id.gif_image);
        // The GIF drawable arrives after the viewer opens, so it is polled for before visibility
        // and the image view are checked.
        waitFor(() -> gif.getDrawable() != null);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertNotNull(gif.getDrawable());
        assertEquals(View.GONE, viewer.findViewById(R.id.image).getVisibility());
    }
}
