/*
 * Follows the welcome screen to the register screen and its forgot-password link, enters an
 * address on the reset screen, and checks that the shown message is the reset_successful string.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.rollingstones.R;

/** A12: the sign-in screen's "forgot password" asks the server for a reset and says so. */
public class PasswordResetTest extends AppTestCase {

    @Test
    public void resetIsRequested() throws Exception {
        Activity welcome = launch();
        welcome.findViewById(R.id.welcome_image_continue).performClick();
        Activity register = follow(welcome);
        register.findViewById(R.id.register_forgot_password).performClick();
        PasswordresetActivity reset = (PasswordresetActivity) follow(register);
        reset.emailField.setText("reset@example.com");

        reset.resetButton.performClick();
        // The message is checked only after the screen's sent flag turns true.
        waitFor(() -> reset.sent);
        assertEquals(reset.getString(R.string.reset_successful), reset.messageView.getText().toString());
    }
}
