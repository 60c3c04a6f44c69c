package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.User;

public class RegisterResponse {

    @SerializedName("user")
    public User user;

    public User getUser() {
        return user;
    }
}
