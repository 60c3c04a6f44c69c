package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** A17: members-only content leads through the pre-paywall, shown once, to a paywall that can be closed. */
public class PrePayWallTest extends AppTestCase {

    @Test
    public void prePaywallLeadsToTheClosablePaywallOnce() throws Exception {
        signUp("curious@example.com");
        FragmentActivity main = (FragmentActivity) launch();
        new MainNavigator(main).openPayWallFlow(true);
        Activity prePayWall = follow(main);
        assertEquals(PrePayWallActivity.class, prePayWall.getClass());
        prePayWall.findViewById(R.id.pre_paywall_continue).performClick();
        Activity payWall = follow(prePayWall);
        assertEquals(View.VISIBLE, payWall.findViewById(R.id.not_now).getVisibility());

        new MainNavigator(main).openPayWallFlow(true);
        assertEquals(PayWallActivity.class, follow(main).getClass());
    }
}
