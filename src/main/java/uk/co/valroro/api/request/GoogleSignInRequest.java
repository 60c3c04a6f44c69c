package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs an existing user in with the id token of a Google sign-in.
 */
public class GoogleSignInRequest {

    @SerializedName("id_token")
    public final String idToken;

    public GoogleSignInRequest(String idToken) {
        this.idToken = idToken;
    }
}
