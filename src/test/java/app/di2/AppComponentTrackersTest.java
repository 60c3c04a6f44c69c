package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerProperties;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/**
 * T1/T2/T3/T4: the application's start initialises AppsFlyer with the app's key, reports crashes with the build's keys, starts Taplytics with
 * the app's id, and hands out the Google Analytics tracker of its global_tracker settings.
 */
public class AppComponentTrackersTest extends AppTestCase {

    @Test
    public void appStartSetsUpTheTrackers() throws Exception {
        signUp("ann@example.com");
        launch();

        assertEquals(DiscipleApplication.getInstance().getString(R.string.appsflyer_key),
                AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertTrue(log("Crashlytics").contains("GitBranch = v3.2"));
        assertTrue(log("Taplytics").contains("\"AppID\":\"" + DiscipleApplication.getInstance().getPackageName() + "\""));
        assertNotNull(DiscipleApplication.getAppComponent().appComponent.getGlobalTracker());
    }

    /** T5: an app event names the signed-in user; with no Facebook app set up it goes to the log. */
    @Test
    public void appEventsNameTheUser() throws Exception {
        signUp("bob@example.com");
        launch();

        new PurchaseEventTracker().logEvent(PurchaseEventTracker.makePostEvent);

        assertTrue(log("AnalyticsLogger").contains("Make Post"));
        assertTrue(log("AnalyticsLogger").contains("bob@example.com"));
    }

    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
