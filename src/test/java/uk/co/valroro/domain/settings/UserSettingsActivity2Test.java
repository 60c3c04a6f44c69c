package uk.co.valroro.domain.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import app.navigation.MainNavigator;
import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** R1: the settings cog of the profile opens the settings, which show the account's address. */
public class UserSettingsActivity2Test extends AppTestCase {

    @Test
    public void profileCogOpensSettingsWithTheAccountEmail() throws Exception {
        signUp("ann@example.com");
        Activity main = launch();
        new MainNavigator((androidx.fragment.app.FragmentActivity) main).openProfile();
        waitFor(() -> main.findViewById(R.id.settings_button).isShown());

        main.findViewById(R.id.settings_button).performClick();
        Activity settings = follow(main);

        assertEquals(UserSettingsActivity2.class, settings.getClass());
        assertTrue(texts(settings.getWindow().getDecorView()).contains(
                settings.getString(R.string.settings_change_email) + "\nann@example.com"));
    }
}
