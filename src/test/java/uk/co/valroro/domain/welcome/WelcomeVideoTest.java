package uk.co.valroro.domain.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import org.junit.BeforeClass;
import org.junit.Test;

import app.livechat.state.ResizeMode;
import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.rollingstones.R;

/** A3: where the configuration has a welcome video, a new user's start plays it, cached, and "next" leads to the onboarding pages. */
public class WelcomeVideoTest extends AppTestCase {

    /** The artist's configuration has the welcome video before the app starts and fetches it. */
    @BeforeClass
    public static void showWelcomeVideo() {
        Admin.showWelcomeVideo(server);
    }

    @Test
    public void startPlaysTheWelcomeVideo() throws Exception {
        Activity video = launch();
        assertEquals(WelcomeVideoActivity.class, video.getClass());
        assertEquals(ResizeMode.Crop, video.getIntent().getSerializableExtra(WelcomeVideoActivity.ARG_RESIZE_MODE));
        VideoView player = video.findViewById(R.id.welcome_video);
        waitFor(() -> String.valueOf(shadowOf(player).getVideoURIString()).startsWith("file:"));
        assertTrue(shadowOf(player).getVideoURIString().startsWith("file:"));

        video.findViewById(R.id.welcome_video_next).performClick();
        assertEquals(OnboardingWebActvity.class, follow(video).getClass());
    }
}
