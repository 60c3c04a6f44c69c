package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Changes the account of the signed-in user; a null field is left as it is.
 */
public class UpdateUserAccountRequest {

    @SerializedName("display_name")
    public final String displayName;
    @SerializedName("email")
    public final String email;
    @SerializedName("mailing_list_opt_in")
    public final Boolean mailingListOptIn;

    public UpdateUserAccountRequest(String displayName, String email, Boolean mailingListOptIn) {
        this.displayName = displayName;
        this.email = email;
        this.mailingListOptIn = mailingListOptIn;
    }
}
