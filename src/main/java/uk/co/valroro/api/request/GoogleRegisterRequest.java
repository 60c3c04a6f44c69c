package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registers a new user with the id token of a Google sign-in.
 */
public class GoogleRegisterRequest {

    @SerializedName("id_token")
    public final String idToken;
    @SerializedName("display_name")
    public final String displayName;

    public GoogleRegisterRequest(String idToken, String displayName) {
        this.idToken = idToken;
        this.displayName = displayName;
    }
}
