package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs a user in with the access token of a Facebook login.
 */
public class LoginFacebookRequest {

    @SerializedName("access_token")
    public final String accessToken;

    public LoginFacebookRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
