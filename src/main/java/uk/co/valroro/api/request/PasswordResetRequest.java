package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a password reset email to the given address.
 */
public class PasswordResetRequest {

    @SerializedName("email")
    public final String email;

    public PasswordResetRequest(String email) {
        this.email = email;
    }
}
