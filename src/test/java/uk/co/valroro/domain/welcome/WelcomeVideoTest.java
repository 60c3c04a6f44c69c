package uk.co.valroro.domain.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.livechat.state.ResizeMode;
import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.rollingstones.R;

/** A3: the welcome video is cached from its address and played; "next" leads to the welcome screen. */
public class WelcomeVideoTest extends AppTestCase {

    @Test
    public void videoIsCachedAndNextLeadsOn() throws Exception {
        Activity welcome = launch();
        new MainNavigator((FragmentActivity) welcome).openWelcomeVideo(ResizeMode.Fit, server.url() + "/legal/terms_conditions", true);
        Activity video = follow(welcome);
        VideoView player = video.findViewById(R.id.welcome_video);
        waitFor(() -> String.valueOf(shadowOf(player).getVideoURIString()).startsWith("file:"));
        assertTrue(shadowOf(player).getVideoURIString().startsWith("file:"));

        video.findViewById(R.id.welcome_video_next).performClick();
        assertEquals(WelcomeImageActivity.class, follow(video).getClass());
    }
}
