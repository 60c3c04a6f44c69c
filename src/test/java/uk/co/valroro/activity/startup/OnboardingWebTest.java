package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.helpers.navmenu.OnboardingWebview;
import uk.co.valroro.layout.ViewIds;

/** A5: an onboarding web page shows its title and moves on to signing in after the last page. */
public class OnboardingWebTest extends AppTestCase {

    @Test
    public void lastPageLeadsToSignIn() throws Exception {
        Activity welcome = launch();
        OnboardingWebview page = new OnboardingWebview(server.url() + "/legal/terms_conditions", "Before you start", "Next", "#336699");
        new MainNavigator((FragmentActivity) welcome).openOnboardingWeb(page, 0, true);
        Activity onboarding = follow(welcome);
        assertTrue(texts(onboarding.getWindow().getDecorView()).contains("Before you start"));

        onboarding.findViewById(ViewIds.webviewBotomButton).performClick();
        assertEquals(RegisterUserActivity.class, follow(onboarding).getClass());
    }
}
