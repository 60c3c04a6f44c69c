package app.trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AppTestCase;
import uk.co.valroro.activity.MainActivity;
import uk.co.valroro.application.DiscipleApplication;

/**
 * T6: the app out of sight for a while counts as closed, its user signed in, and its session as
 * ended. The events are caught where the app hands them to AppsFlyer, whose own work in the
 * background would outlive the test.
 */
public class UserSessionTrackerTest extends AppTestCase {

    @Test
    public void leavingTheAppEndsItsSession() throws Exception {
        signUp("away@example.com");
        List<String> sent = new ArrayList<>();
        DiscipleApplication.getInstance().userSessionTracker.tracker = new CacheHolder() {
            @Override
            public void trackEvent(String event, Map<String, Object> params) {
                sent.add(event + " " + params);
            }
        };
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(2, sent.size());
        assertEquals("app_closed {Logged In=true, App Section=null}", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("app_session_end {$duration="));
    }
}
