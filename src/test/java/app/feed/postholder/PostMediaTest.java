/*
 * Uploads a small file as a video, attaches it to a new wall post, and checks that tapping the
 * post's media opens a player that starts playing. Robolectric does not create a rendering
 * surface, so the test gives the texture view a SurfaceTexture. It then calls the view's listener
 * itself and waits for isPlaying. The shown helper searches only visible views, so matches inside
 * hidden containers are skipped.
 */
package app.feed.postholder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.service.S3VideoUploader;
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.ExoTextureView;

/** C12: a tap on a post's video on the wall opens the player, which plays the video from the bucket. */
public class PostMediaTest extends AppTestCase {

    @Test
    public void tappedVideoOfAPostPlays() throws Exception {
        signUp("c12@example.com");
        File file = File.createTempFile("encore", ".mp4");
        // The content is just the text "encore" under an .mp4 name; the test asserts only that
        // playback starts.
        Files.writeString(file.toPath(), "encore");
        S3VideoUploader upload = new S3VideoUploader(file);
        upload.transfer(null, event -> { }, api().retrieveUploadParameters(""));
        CreatePostRequest request = new CreatePostRequest("Encore", new PostRequestOptions("wall", false, false, null), null);
        // addMediaTo runs after transfer has uploaded the file and before createPost, so the
        // created post carries the video.
        upload.addMediaTo(request);
        api().createPost(request);
        Activity main = launch();
        View root = main.getWindow().getDecorView();

        waitFor(() -> shown(root, R.id.content_image_container) != null);
        shown(root, R.id.content_image_container).performClick();
        waitFor(() -> main.findViewById(R.id.texture_view) != null);
        // findFragment returns the fragment that owns the texture view, so isPlaying is read from
        // the player that the tap opened.
        ExoPlayerVODFragment2 player = FragmentManager.findFragment(main.findViewById(R.id.texture_view));
        ExoTextureView texture = main.findViewById(R.id.texture_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // The listener is called by hand with a 640x360 size, standing in for the surface the
        // framework would report.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        waitFor(player::isPlaying);
        assertTrue(player.isPlaying());
    }

    /** The first shown view with the id under the root. */
    private static View shown(View view, int id) {
        // An invisible or gone view hides its whole subtree, so the search stops there with null.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                // The search is depth-first in child index order, so the first visible match found
                // is returned.
                if (found != null) return found;
            }
        }
        return null;
    }
}
