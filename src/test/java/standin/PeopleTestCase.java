package standin;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.UpdateUserAccountRequest;

/** Tests with several users: each signs up with a display name, and the test signs in as one of them. */
public abstract class PeopleTestCase extends AppTestCase {

    /** Signs up a user with the display name, who stays signed in; answers their id. */
    protected static long person(String name) {
        signUp(name.toLowerCase() + "@example.com");
        return api().updateUserAccount(new UpdateUserAccountRequest(name, null, null)).getUser().getId();
    }

    protected static void signIn(String name) {
        api().login(new LoginParams(name.toLowerCase() + "@example.com", "secret1")).getAuthenticationToken()
                .save(RuntimeEnvironment.getApplication());
    }

    /** The id of the first user the people search finds. */
    protected static long find(String name) {
        return api().searchUsers(name).getParticipants().get(0).getId();
    }

    /** Waits until the screen shows the text. */
    protected static List<String> waitForText(android.app.Activity activity, String text) throws Exception {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
        return texts(activity.getWindow().getDecorView());
    }
}
