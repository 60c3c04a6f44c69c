package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs in a user of the earlier app with the username and password of that app.
 */
public class LegacyLoginParams {

    @SerializedName("username")
    public final String username;
    @SerializedName("password")
    public final String password;

    public LegacyLoginParams(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
