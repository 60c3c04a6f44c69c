package app.trackers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

import standin.AppTestCase;
import uk.co.valroro.activity.MainActivity;

/** T6: the app out of sight for a while counts as closed, its user signed in, and its session as ended. */
public class UserSessionTrackerTest extends AppTestCase {

    @Test
    public void leavingTheAppEndsItsSession() throws Exception {
        signUp("away@example.com");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(sent().contains("app_closed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertTrue(sent(), sent().contains("trackEvent app_closed {Logged In=true"));
        assertTrue(sent(), sent().contains("trackEvent app_session_end {$duration="));
    }

    /** What the app handed to its analytics sink (AppsFlyer). */
    private static String sent() {
        return ShadowLog.getLogsForTag("AppComponent").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
