/*
 * Registers a new account through the API and saves its token, so the app starts signed in and
 * opens on the onboarding screen. The test fills in the artist's "Hometown" field and the display
 * name, continues to the main screen, and checks the account's name, its onboarding flag and the
 * custom value stored for the address.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.model.User;
import uk.co.valroro.rollingstones.R;

/** A14: a new user fills in the onboarding profile, with the artist's onboarding fields, and reaches the main screen. */
public class UpdateUserActivityTest extends AppTestCase {

    @Test
    public void onboardingSavesTheProfile() throws Exception {
        api().register(new LoginParams("fresh@example.com", "secret1")).getAuthenticationToken()
                .save(RuntimeEnvironment.getApplication());

        Activity onboarding = launch();
        assertEquals(UpdateUserActivity.class, onboarding.getClass());
        ViewGroup root = (ViewGroup) onboarding.getWindow().getDecorView();
        // The custom fields come from the server after launch, so both labels are waited for. The
        // Hometown input is then taken as child 1 of its label's parent, so the label and field
        // must stay siblings in that order.
        waitFor(() -> find(root, "Hometown") != null && find(root, "About me") != null);
        ((EditText) ((ViewGroup) find(root, "Hometown").getParent()).getChildAt(1)).setText("Dartford");
        ((EditText) onboarding.findViewById(R.id.update_user_display_name)).setText("Fresh");
        onboarding.findViewById(R.id.update_user_continue).performClick();

        assertEquals(MainActivity.class, follow(onboarding).getClass());
        User user = api().getUserAccount().getUser();
        assertEquals("Fresh", user.getDisplayName());
        assertTrue(user.isOnboardingCompleted());
        // Custom values are read through the admin helper by email, and only the presence of
        // "Dartford" is checked, not its key.
        assertTrue(Admin.customValues(server, "fresh@example.com").containsValue("Dartford"));
    }
}
