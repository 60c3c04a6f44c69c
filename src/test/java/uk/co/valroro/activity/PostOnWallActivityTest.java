/*
 * Exercises the composer opened from the wall's new-post button with text, a typed link, a gallery
 * photo, a gallery video and a Giphy GIF. Each test posts, waits for the composer to finish, then
 * reads the newest wall post back through the API. The media tests hand the picker result straight
 * to the composer through Robolectric's shadow and check stored files by fetching their URL.
 * Native graphics mode lets bitmaps be drawn and compressed.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.kernel.Either;
import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.posts.dto.PostDto;
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto;
import uk.co.valroro.giphy.GifSet;
import uk.co.valroro.model.Posts;
import uk.co.valroro.rollingstones.R;

/** C6: the wall's new-post button opens the composer, which publishes the text on that wall. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostOnWallActivityTest extends AppTestCase {

    @Test
    public void newPostButtonPublishesThePostOnTheWall() throws Exception {
        signUp("poster@example.com");
        Activity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());

        main.findViewById(R.id.btn_new_post).performClick();
        PostOnWallActivity composer = (PostOnWallActivity) follow(main);
        composer.postMessageText.setText("Setlist is up");
        composer.postButton.performClick();
        // The composer finishing is the only signal waited for before the wall is read back.
        waitFor(composer::isFinishing);

        // With "recent" ordering, the post just made is expected at index 0 of up to 25 posts.
        Posts wall = api().getWallPosts("wall", "recent", 25);
        assertEquals("Setlist is up", wall.posts.get(0).content);
    }

    /** C6: a link typed in the composer, here to a page of the server itself, shows its preview card, and the post carries the link. */
    @Test
    public void typedLinkShowsItsCardAndIsPosted() throws Exception {
        signUp("linkposter@example.com");
        Activity main = launch();
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());
        main.findViewById(R.id.btn_new_post).performClick();
        PostOnWallActivity composer = (PostOnWallActivity) follow(main);
        String url = server.url() + "/legal/terms_conditions";
        composer.postMessageText.setText("See " + url);
        // The preview card is found by its title text, which comes from the linked page.
        waitFor(() -> find(composer.getWindow().getDecorView(), "Terms and conditions") != null);
        assertNotNull(find(composer.getWindow().getDecorView(), "Terms and conditions"));

        composer.postButton.performClick();
        waitFor(composer::isFinishing);
        assertEquals(url, api().getWallPosts("wall", "recent", 25).posts.get(0).getExternalLinks().get(0).getCanonicalUrl());
    }

    /** A photo picked from the gallery is uploaded to the bucket the server names, and the post carries it. */
    @Test
    public void pickedPhotoIsUploadedWithThePost() throws Exception {
        signUp("photographer@example.com");
        PostOnWallActivity composer = composer(launch());
        composer.addMediaView.performClick();
        idle();
        ((AlertDialog) composer.mediaPickerDialog.getDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the picker dialog starts the photo pick; the intent it started for a result is
        // answered below.
        Intent picker = shadowOf(composer).getNextStartedActivityForResult().intent;
        File photo = new File(composer.getCacheDir(), "stage.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result to the request the composer started, as if the gallery had returned
        // the file uri.
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        composer.postButton.performClick();
        waitFor(composer::isFinishing);

        String url = newestPost().getImages().get(0).getVersions().get("original").getBaseUrl();
        try (InputStream in = new URL(url).openStream()) {
            // A JPEG file begins with byte 0xFF, while a PNG does not, so the stored file is not
            // the picked PNG as it was.
            assertEquals(0xFF, in.read()); // the uploaded JPEG
        }
    }

    /** A video picked from the gallery (a content uri) is uploaded as it is, and the post carries it. */
    @Test
    public void pickedVideoIsUploadedWithThePost() throws Exception {
        signUp("filmer@example.com");
        PostOnWallActivity composer = composer(launch());
        composer.addMediaView.performClick();
        idle();
        ((AlertDialog) composer.mediaPickerDialog.getDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the dialog is the video pick, answered the same way as the photo.
        Intent picker = shadowOf(composer).getNextStartedActivityForResult().intent;
        Uri video = Uri.parse("content://media/external/video/media/encore.mp4");
        // The shadow content resolver answers this uri with the bytes of "encore", which the
        // read-back below must match exactly.
        shadowOf(composer.getContentResolver()).registerInputStream(video, new ByteArrayInputStream("encore".getBytes()));
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));
        composer.postButton.performClick();
        waitFor(composer::isFinishing);

        String url = newestPost().getVideos().get(0).getVersions().getHighQuality().getBaseUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("encore", new String(in.readAllBytes()));
        }
    }

    /** A GIF picked from Giphy, with no text, is posted by its Giphy id. */
    @Test
    public void pickedGifIsPostedWithThePost() throws Exception {
        signUp("gifs@example.com");
        PostOnWallActivity composer = composer(launch());
        composer.addGifButton.performClick();
        Intent giphy = shadowOf(composer).getNextStartedActivityForResult().intent;
        GifSet gif = new GifSet("tongue-logo", new GifSet.Rendition("http://127.0.0.1/giphy/media/tongue-logo/giphy.gif"));
        shadowOf(composer).receiveResult(giphy, Activity.RESULT_OK, new Intent().putExtra("GIPHY_PARCELABLE", gif));
        composer.postButton.performClick();
        waitFor(composer::isFinishing);

        String url = newestPost().getGifs().get(0).getWebp().getVersions().get("original").getBaseUrl();
        // The stored URL is a webp at the same path as the given GIF; endsWith leaves the host out
        // of the check.
        assertTrue(url, url.endsWith("/giphy/media/tongue-logo/giphy.webp"));
    }

    /** The newest post of the wall, as the app's posts API reads it. */
    private static PostDto newestPost() {
        // The id comes from the wall listing, then the full post is fetched from the posts API,
        // whose DTO gives the media versions these tests check.
        String id = String.valueOf(api().getWallPosts("wall", "recent", 25).posts.get(0).id);
        // blockingFirst waits for the first result; if it is not a Success, the cast throws
        // ClassCastException.
        return ((Either.Success<PostResponseDto>) DiscipleApplication.getAppComponent().postsApiProvider.get()
                .getPost(id).blockingFirst()).getValue().getPost();
    }

    private static PostOnWallActivity composer(Activity main) throws Exception {
        waitFor(() -> main.findViewById(R.id.btn_new_post).isShown());
        main.findViewById(R.id.btn_new_post).performClick();
        return (PostOnWallActivity) follow(main);
    }
}
