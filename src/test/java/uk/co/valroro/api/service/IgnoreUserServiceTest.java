/*
 * Calls the ignore endpoint twice and reads each refusal's error body. The id 999, which has no
 * user, must carry "must_be_user", and the id that person returns for Ann must carry
 * "cannot_be_self".
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import retrofit.RetrofitError;
import standin.PeopleTestCase;
import uk.co.valroro.model.ErrorResponse;

/** H11's refusals, with the codes the block dialog explains: no such user, and oneself. */
public class IgnoreUserServiceTest extends PeopleTestCase {

    @Test
    public void blockingANonUserOrOneselfIsRefused() {
        long ann = person("Ann");
        assertTrue(refusal("999").getErrors().containsValue("must_be_user"));
        assertTrue(refusal(String.valueOf(ann)).getErrors().containsValue("cannot_be_self"));
    }

    /**
     * Returns the RetrofitError body parsed as an ErrorResponse. If the call succeeds, fail ends
     * the test, and the trailing null is there only so the method compiles.
     */
    private static ErrorResponse refusal(String userId) {
        try {
            api().ignoreUser(userId, "");
        } catch (RetrofitError error) {
            return (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        }
        fail("blocked");
        return null;
    }
}
