package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import signin.SignInActivity;
import standin.AppTestCase;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.model.User;
import uk.co.valroro.rollingstones.R;

/** Signing in with a sign-in provider's account, whose login screen hands back its token. */
public class SocialSignInTest extends AppTestCase {

    /** A8: a Facebook account that the server does not know gets an account, and its session. */
    @Test
    public void facebookRegistersAnUnknownAccount() throws Exception {
        Activity register = signInWith(R.id.register_facebook, SignInActivity.result("Facebook", "ann"));

        assertEquals(UpdateUserActivity.class, follow(follow(register)).getClass());
        User user = api().getUserAccount().getUser();
        api().loginFacebook(new LoginFacebookRequest("facebook:ann")).getAuthenticationToken().save(register);
        assertEquals(user.id, api().getUserAccount().getUser().id);
    }

    /** A9: a Google account that the server knows logs in to its user. */
    @Test
    public void googleLogsInAKnownAccount() throws Exception {
        long id = api().registerGoogle(new GoogleRegisterRequest("google:bob", "Bob")).getUser().id;
        Activity register = signInWith(R.id.register_google, SignInActivity.result("Google", "bob"));

        assertEquals(UpdateUserActivity.class, follow(follow(register)).getClass());
        assertEquals(id, api().getUserAccount().getUser().id);
    }

    private static Activity signInWith(int button, Intent result) throws Exception {
        Activity welcome = launch();
        welcome.findViewById(R.id.welcome_image_continue).performClick();
        Activity register = follow(welcome);
        register.findViewById(button).performClick();
        shadowOf(register).getNextStartedActivity();
        Intent login = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(login, Activity.RESULT_OK, result);
        return register;
    }
}
