/*
 * Turns magic-link sign-in on through the admin helper, forces a configuration refresh, and
 * follows the welcome screen to the email screen. The send click runs while System.out is
 * captured, because the sign-in code is read from the printed mail with a six-digit pattern.
 * Entering that code leads two screens later to the profile update screen, and the account's email
 * must match the address typed.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;

/** A11: where the configuration asks for magic links, signing in with the code mailed (printed) by the stand-in. */
public class MagicLinkTest extends AppTestCase {

    @Test
    public void codeFromTheMailSignsIn() throws Exception {
        Admin.useMagicLinks(server);
        ConfigurationServiceUncached configuration = DiscipleApplication.getAppComponent().configurationServiceProvider.get();
        configuration.update();
        Activity welcome = launch();
        waitFor(() -> configuration.getLatestConfiguration().isLoginUsingMagicLinks());
        welcome.findViewById(R.id.welcome_image_continue).performClick();
        Activity emailScreen = follow(welcome);
        ((EditText) emailScreen.findViewById(R.id.magic_link_email)).setText("link@example.com");

        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        Activity codeScreen;
        try {
            emailScreen.findViewById(R.id.magic_link_send).performClick();
            codeScreen = follow(emailScreen);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("Enter (\\d{6})").matcher(mail.toString());
        // If no "Enter" followed by six digits was printed, find returns false and group(1) below
        // throws IllegalStateException.
        code.find();
        ((EditText) codeScreen.findViewById(R.id.magic_link_code)).setText(code.group(1));
        codeScreen.findViewById(R.id.magic_link_sign_in).performClick();

        // Two started activities are followed from the code screen, and the second must be the
        // profile update screen.
        assertEquals(UpdateUserActivity.class, follow(follow(codeScreen)).getClass());
        assertEquals("link@example.com", api().getUserAccount().getUser().getEmail());
    }
}
