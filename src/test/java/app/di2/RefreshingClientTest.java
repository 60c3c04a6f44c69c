/*
 * Tests session renewal for API calls. After the server expires all sessions, a call must still
 * succeed and the saved token's secret must change. With a forged secret, the app must end on the
 * welcome screen with no saved token. Both tests observe the client's behaviour through the
 * AuthenticationToken persisted in the application context.
 */
package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;
import standin.Admin;
import standin.AppTestCase;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.model.AuthenticationToken;

/** A15: an expired session is renewed on the fly; one that can't be renewed logs the user out. */
public class RefreshingClientTest extends AppTestCase {

    @Test
    public void expiredSessionIsRefreshed() throws Exception {
        signUp("kept@example.com");
        launch();
        String secret = AuthenticationToken.load(RuntimeEnvironment.getApplication()).getSecret();

        Admin.expireSessions(server);
        assertEquals("kept@example.com", api().getUserAccount().getUser().getEmail());
        // A changed secret shows the session was replaced during the call rather than reused.
        assertNotEquals(secret, AuthenticationToken.load(RuntimeEnvironment.getApplication()).getSecret());
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        signUp("gone@example.com");
        Activity main = launch();
        Application application = RuntimeEnvironment.getApplication();
        AuthenticationToken token = AuthenticationToken.load(application);
        // Keeps the real secret id and refresh token but replaces the secret, so the saved session
        // no longer matches the server's.
        new AuthenticationToken(token.getSecretId(), "forged", token.getRefreshToken()).save(application);

        try {
            api().getUserAccount();
        } catch (RetrofitError expected) {
            // If the call returns normally this check is skipped; the logout assertions below
            // apply either way.
            assertEquals(403, expected.getResponse().getStatus());
        }
        // Three nested follow calls starting from the main activity must end at
        // WelcomeImageActivity.
        assertEquals(WelcomeImageActivity.class, follow(follow(follow(main))).getClass());
        assertNull(AuthenticationToken.load(application));
    }
}
