package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs a user in with email and password.
 */
public class LoginParams {

    @SerializedName("email")
    public final String email;
    @SerializedName("password")
    public final String password;

    public LoginParams(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
