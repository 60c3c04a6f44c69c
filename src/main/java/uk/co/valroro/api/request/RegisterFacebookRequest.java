package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registers a new user with the access token of a Facebook login.
 */
public class RegisterFacebookRequest {

    @SerializedName("access_token")
    public final String accessToken;

    public RegisterFacebookRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
