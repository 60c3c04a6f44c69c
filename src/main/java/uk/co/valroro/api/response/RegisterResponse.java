/*
 * Carries what registration returns: the new account's session token from authentication_token and
 * its user from user, each null when its key is absent.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.User;

public class RegisterResponse {

    /**
     * The session of the new account.
     */
    @SerializedName("authentication_token")
    public AuthenticationToken authenticationToken;

    @SerializedName("user")
    public User user;

    public User getUser() {
        return user;
    }
}
