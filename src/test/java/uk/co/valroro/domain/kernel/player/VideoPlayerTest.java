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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.navigation.MainNavigator;
import app.ui.common.RequestCode;
import standin.AppTestCase;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.ExoTextureView;

/** The video player as MainNavigator opens it; the ExoPlayer stand-in plays by the clock. */
public class VideoPlayerTest extends AppTestCase {

    /** N1, N2: an archive video comes from the server with its pre-roll ad, which plays first. */
    @Test
    public void archiveVideoPlaysAfterItsAd() throws Exception {
        signUp("n1@example.com");
        FragmentActivity main = (FragmentActivity) launch();

        new MainNavigator(main).openVideoPlayer(archiveVideo(), true, 0, false, false);
        ExoPlayerVODFragment2 player = player(main);
        List<String> played = new ArrayList<>();
        player.setAnalyticsListener(new ExoPlayerVODFragment2.AnalyticsListener() {
            public void onVideoStarted(boolean isAd) { played.add(isAd ? "ad" : "video"); }
            public void onVideoStopped(boolean isAd, long lastPosition) { }
            public void onVideoEnded(boolean isAd) { played.add(isAd ? "ad ended" : "video ended"); }
        });
        showSurface(main);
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

    /** A stream the server does not have: the player says it retries, five times, and then that it failed. */
    @Test
    public void missingStreamIsRetriedThenFails() throws Exception {
        signUp("n1-missing@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        new MainNavigator(main).openVideoPlayerForRequest(RequestCode.POST_UPDATED, server.url() + "/media/videos/0.m3u8", null, 0, false, true);
        View screen = player(main).requireView();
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

    /** N3: a post's video, as its media tap opens it: the post is liked and its share link tweeted. */
    @Test
    public void likeAndTweetAVideoPost() throws Exception {
        signUp("n3@example.com");
        long postId = api().createPost(new CreatePostRequest("Live at the Marquee", new PostRequestOptions("wall", false, false, null), null)).post.id;
        FragmentActivity main = (FragmentActivity) launch();
        String video = server.url() + "/media/videos/" + archiveVideo() + ".m3u8";

        new MainNavigator(main).openVideoPlayerForRequest(RequestCode.POST_UPDATED, video, null, postId, false, true);
        ExoPlayerVODFragment2 player = player(main);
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

    /** The id of the archive's video (the admin's seed), found as the archive search finds it. */
    static long archiveVideo() {
        var archive = DiscipleApplication.getAppComponent().archiveRepositoryProvider.get();
        archive.archiveSearch("Gimme Shelter");
        return Long.parseLong(archive.searchResults().filter(list -> !list.getItems().isEmpty())
                .timeout(10, TimeUnit.SECONDS).blockingFirst().getItems().get(0).getId());
    }

    /** The player screen under the activity's navigation host, once its view is there. */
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
