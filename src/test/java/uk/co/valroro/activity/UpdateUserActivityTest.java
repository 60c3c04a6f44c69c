package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestCase;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.model.User;
import uk.co.valroro.rollingstones.R;

/** A14: a new user completes the onboarding profile and reaches the main screen. */
public class UpdateUserActivityTest extends AppTestCase {

    @Test
    public void onboardingSavesTheProfile() throws Exception {
        api().register(new LoginParams("fresh@example.com", "secret1")).getAuthenticationToken()
                .save(RuntimeEnvironment.getApplication());

        Activity onboarding = launch();
        assertEquals(UpdateUserActivity.class, onboarding.getClass());
        ((EditText) onboarding.findViewById(R.id.update_user_display_name)).setText("Fresh");
        onboarding.findViewById(R.id.update_user_continue).performClick();

        assertEquals(MainActivity.class, follow(onboarding).getClass());
        User user = api().getUserAccount().getUser();
        assertEquals("Fresh", user.getDisplayName());
        assertTrue(user.isOnboardingCompleted());
    }
}
