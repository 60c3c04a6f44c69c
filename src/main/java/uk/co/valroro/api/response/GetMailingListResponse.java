package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the signed-in user is on the artist's mailing list.
 */
public class GetMailingListResponse {

    @SerializedName("subscribed")
    public boolean subscribed;

    public boolean isSubscribed() {
        return subscribed;
    }
}
