package uk.co.valroro.domain.kernel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppTestCase;
import standin.PostViews;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.service.S3VideoUploader;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.ExoTextureView;

/** The video player as the user opens it, from the archive or a post; the ExoPlayer stand-in plays by the clock. */
public class VideoPlayerTest extends AppTestCase {

    /** N1, N2: an archive video, tapped in its folder, comes from the server with its pre-roll ad, which plays first. */
    @Test
    public void archiveVideoPlaysAfterItsAd() throws Exception {
        signUp("n1@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        View root = main.getWindow().getDecorView();
        openArchiveFolder(main, "The Seventies", "Gimme Shelter");
        click(find(root, "Gimme Shelter"));
        FragmentActivity gallery = (FragmentActivity) follow(main);

        ExoPlayerVODFragment2 player = player(gallery);
        List<String> played = new ArrayList<>();
        player.setAnalyticsListener(new ExoPlayerVODFragment2.AnalyticsListener() {
            public void onVideoStarted(boolean isAd) { played.add(isAd ? "ad" : "video"); }
            public void onVideoStopped(boolean isAd, long lastPosition) { }
            public void onVideoEnded(boolean isAd) { played.add(isAd ? "ad ended" : "video ended"); }
        });
        showSurface(gallery);
        waitFor(() -> played.contains("ad") && !player.mediaPlayerInfo.isShown() && player.infoOverlay.getVisibility() == View.GONE);

        // The 15 s ad plays by the test clock; under load its playlist may arrive a little later.
        for (int i = 0; i < 20 && !played.contains("video"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }
        waitFor(() -> played.contains("video"));
        assertEquals(List.of("ad", "ad ended", "video"), played);
        assertEquals(View.VISIBLE, player.textureView.getVisibility());
    }

    /**
     * A post's video whose stream the server does not have (its playlist never reached the bucket):
     * the player says it retries, five times, and then that it failed.
     */
    @Test
    public void missingStreamIsRetriedThenFails() throws Exception {
        signUp("n1-missing@example.com");
        CreatePostRequest request = new CreatePostRequest("Lost in the upload", new PostRequestOptions("wall", false, false, null), null);
        request.addVideo("lost.m3u8");
        api().createPost(request);
        FragmentActivity main = (FragmentActivity) launch();
        View screen = tapVideo(main, "Lost in the upload").requireView();
        showSurface(main);
        String retrying = main.getString(R.string.livestream_status_server_or_artist_issue_retrying);
        String failed = main.getString(R.string.error_video_player_failed);
        waitFor(() -> texts(screen).contains(retrying));

        int reloads = 0;
        for (; reloads < 7 && !texts(screen).contains(failed); reloads++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> !texts(screen).contains(main.getString(R.string.livestream_status_buffering)));
        }
        assertEquals(5, reloads);
        assertTrue(texts(screen).contains(failed));
    }

    /** N3: a post's video, opened by a tap on it on the wall: the post is liked and its share link tweeted. */
    @Test
    public void likeAndTweetAVideoPost() throws Exception {
        signUp("n3@example.com");
        File file = File.createTempFile("marquee", ".mp4");
        Files.writeString(file.toPath(), "marquee");
        S3VideoUploader upload = new S3VideoUploader(file);
        upload.transfer(null, event -> { }, api().retrieveUploadParameters(""));
        CreatePostRequest request = new CreatePostRequest("Live at the Marquee", new PostRequestOptions("wall", false, false, null), null);
        upload.addMediaTo(request);
        long postId = api().createPost(request).post.id;
        FragmentActivity main = (FragmentActivity) launch();

        ExoPlayerVODFragment2 player = tapVideo(main, "Live at the Marquee");
        ExoPlayerVODViewModel2 viewModel = new ViewModelProvider(player).get(ExoPlayerVODViewModel2.class);
        waitFor(() -> viewModel.currentPost() != null);
        player.videoCornerLikeButton.performClick();
        waitFor(() -> api().getPost(postId).post.liked);
        assertTrue(api().getPost(postId).post.liked);
        waitFor(() -> player.likeButtonImg.isSelected());
        assertEquals(View.GONE, player.videoCornerLikeButton.getVisibility());

        player.tweetButton.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String tweet = shadowOf(main).getNextStartedActivity().getData().getQueryParameter("text");
        assertTrue(tweet, tweet.startsWith(server.url() + "/p/"));
    }

    /** Taps the video of the wall's post that shows the text, which opens the player. */
    static ExoPlayerVODFragment2 tapVideo(FragmentActivity main, String text) throws Exception {
        View root = main.getWindow().getDecorView();
        waitFor(() -> PostViews.rowShowing(root, text) != null);
        PostViews.rowShowing(root, text).findViewById(R.id.content_image_container).performClick();
        return player(main);
    }

    /** The player screen in the activity, once its view is there. */
    static ExoPlayerVODFragment2 player(FragmentActivity main) throws Exception {
        waitFor(() -> main.findViewById(R.id.texture_view) != null);
        return FragmentManager.findFragment(main.findViewById(R.id.texture_view));
    }

    /** What the compositor does for a shown TextureView (Robolectric draws none): gives it its surface. */
    static void showSurface(FragmentActivity main) {
        ExoTextureView texture = main.findViewById(R.id.texture_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
    }
}
