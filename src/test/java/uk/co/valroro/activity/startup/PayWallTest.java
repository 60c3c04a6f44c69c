package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.rollingstones.R;

/** When the configuration requires a subscription, a user without one is kept at the paywall. */
public class PayWallTest extends AppTestCase {

    /** The configuration that requires it is loaded before the app starts, as on a later start. */
    @Before
    public void requireSubscription() throws Exception {
        Admin.requireSubscription(server);
        ConfigurationServiceUncached configuration = DiscipleApplication.getAppComponent().configurationServiceProvider.get();
        configuration.update();
        waitFor(() -> configuration.getLatestConfiguration().isForceTrialEnabled());
    }

    /** A17: the main screen hands an unpaid user to the paywall, which can't be closed. */
    @Test
    public void unpaidUserGetsThePaywall() throws Exception {
        signUp("unpaid@example.com");
        Activity payWall = follow(launch());

        assertEquals(PayWallActivity.class, payWall.getClass());
        assertEquals(View.GONE, payWall.findViewById(R.id.not_now).getVisibility());
        assertEquals(0, ((RecyclerView) payWall.findViewById(R.id.subscriptions_list)).getAdapter().getItemCount());
    }

    /** A16: logging out from the paywall ends the session and returns to the welcome screen. */
    @Test
    public void logOutClearsTheSession() throws Exception {
        signUp("leaving@example.com");
        Activity payWall = follow(launch());
        payWall.findViewById(R.id.logout).performClick();
        waitFor(() -> AuthenticationToken.load(RuntimeEnvironment.getApplication()) == null);

        assertNull(AuthenticationToken.load(RuntimeEnvironment.getApplication()));
        // The logout helper, when it is still running, and the launcher (which a second start may open again) come first.
        Activity next = follow(payWall);
        for (int i = 0; i < 4 && !(next instanceof WelcomeImageActivity); i++) next = follow(next);
        assertEquals(WelcomeImageActivity.class, next.getClass());
    }
}
