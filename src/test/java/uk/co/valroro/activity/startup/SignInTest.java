/*
 * Follows a new user from the welcome screen into RegisterUserActivity and on by three routes:
 * email sign-up through the terms screen, email log-in for an account made beforehand through
 * api(), and guest entry for the device. Each route must end two follow steps after the register
 * screen on UpdateUserActivity, and each then reads the account as the server now holds it.
 * signInScreen and fill are the shared setup: the first clicks the welcome continue button and
 * returns the activity that follows, and the second types the email and password fields.
 */
package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestCase;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.User;
import uk.co.valroro.rollingstones.R;

/** The sign-in screen as a new user reaches it from the welcome screen. */
public class SignInTest extends AppTestCase {

    /** A4: the welcome screen's button leads on to signing up or logging in. */
    @Test
    public void welcomeLeadsToSignIn() throws Exception {
        assertEquals(RegisterUserActivity.class, signInScreen().getClass());
    }

    /** A6: signing up asks for the terms first, records the agreement and goes on to onboarding. */
    @Test
    public void signUpAgreesToTermsAndOpensOnboarding() throws Exception {
        Activity register = signInScreen();
        fill(register, "new@example.com", "secret1");
        register.findViewById(R.id.register_sign_up).performClick();
        Activity terms = follow(register);
        terms.findViewById(R.id.terms_policy_accept).performClick();
        // The accept control is pressed twice before the result is checked; the result stays on
        // the terms activity until it is handed back to register by hand below.
        terms.findViewById(R.id.terms_policy_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // Robolectric does not pass activity results between activities on its own, so the intent
        // register started for a result is answered with RESULT_OK here to let the sign-up go on.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        assertEquals(UpdateUserActivity.class, follow(follow(register)).getClass());
        User user = api().getUserAccount().getUser();
        assertEquals("new@example.com", user.getEmail());
        // The terms version recorded at sign-up must be 1, which shows the agreement from the
        // terms screen reached the server.
        assertEquals(1, user.getAgreedLegal().getTermsConditionsVersion());
    }

    /** A7: logging in with email and password keeps the session. */
    @Test
    public void logInKeepsTheSession() throws Exception {
        api().register(new LoginParams("old@example.com", "secret1"));
        Activity register = signInScreen();
        fill(register, "old@example.com", "secret1");
        register.findViewById(R.id.register_log_in).performClick();

        assertEquals(UpdateUserActivity.class, follow(follow(register)).getClass());
        assertNotNull(AuthenticationToken.load(RuntimeEnvironment.getApplication()));
        assertEquals("old@example.com", api().getUserAccount().getUser().getEmail());
    }

    /** A10: going on as a guest makes an account for the device. */
    @Test
    public void guestGetsAnAccount() throws Exception {
        // The guest account is meant for the device, so ANDROID_ID is given a known value before
        // the guest button is pressed.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Activity register = signInScreen();
        register.findViewById(R.id.register_guest).performClick();

        assertEquals(UpdateUserActivity.class, follow(follow(register)).getClass());
        // A guest account carries an empty email, which sets it apart from the two email routes
        // above.
        assertEquals("", api().getUserAccount().getUser().getEmail());
    }

    private static Activity signInScreen() throws Exception {
        Activity welcome = launch();
        welcome.findViewById(R.id.welcome_image_continue).performClick();
        return follow(welcome);
    }

    private static void fill(Activity register, String email, String password) {
        ((EditText) register.findViewById(R.id.register_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_password)).setText(password);
    }
}
