/*
 * Carries the authentication token read from a login reply, with Gson mapping the
 * "authentication_token" JSON key onto the field.
 */
package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.AuthenticationToken;

public class LoginResponse {

    @SerializedName("authentication_token")
    public AuthenticationToken authenticationToken;

    /**
     * The empty constructor lets Gson build the object before it fills the field by reflection.
     */
    public LoginResponse() {

    }

    public LoginResponse(AuthenticationToken authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public AuthenticationToken getAuthenticationToken() {
        return authenticationToken;
    }

    @Override
    public String  toString() {
        return "LoginResponse{" + "authenticationToken=" + this.authenticationToken + '}';
    }
}
