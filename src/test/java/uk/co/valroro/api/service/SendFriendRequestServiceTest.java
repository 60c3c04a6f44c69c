/*
 * Checks that each refused friend request becomes, through RequestFriendError.from, the message
 * string the app shows. A request to bob gives the cannot-send-to-itself text, and a second
 * request to ann gives already-exists. After Ann ignores Bob's request, Bob's retry gives the
 * ignored text and asks for the landing screen to open. The refusal helper sends one request and
 * fails the test if no RetrofitError is thrown.
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;
import standin.PeopleTestCase;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.service.SendFriendRequestService.RequestFriendError;
import uk.co.valroro.rollingstones.R;

/** The refusals of a friend request that the app explains: to oneself, sent already, ignored before. */
public class SendFriendRequestServiceTest extends PeopleTestCase {

    @Test
    public void refusalsCarryTheReasonShown() {
        long ann = person("Ann");
        long bob = person("Bob");
        assertEquals(text(R.string.friend_request_error_cannot_send_to_itself), refusal(bob).getMessage());
        api().sendFriendRequest(new SendFriendRequestParams(ann));
        assertEquals(text(R.string.friend_request_error_already_exists), refusal(ann).getMessage());

        // Switching to Ann lets her ignore Bob's pending request; Bob then signs back in so that
        // his retry is refused for that reason.
        signIn("Ann");
        api().ignoreFriendRequest(String.valueOf(bob), "");
        signIn("Bob");
        RequestFriendError ignored = refusal(ann);
        assertEquals(text(R.string.friend_request_error_ignored), ignored.getMessage());
        assertTrue(ignored.shouldOpenLanding());
    }

    private static RequestFriendError refusal(long receiver) {
        try {
            api().sendFriendRequest(new SendFriendRequestParams(receiver));
        } catch (RetrofitError error) {
            return RequestFriendError.from(error);
        }
        fail("sent");
        return null;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
