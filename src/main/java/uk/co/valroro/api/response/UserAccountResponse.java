package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.User;

public class UserAccountResponse {

    /**
     * Null when no user is signed in.
     */
    @SerializedName("user")
    public User user;

    public User getUser() {
        return user;
    }
}
