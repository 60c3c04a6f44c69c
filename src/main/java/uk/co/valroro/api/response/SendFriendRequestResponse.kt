package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName
import uk.co.valroro.model.Participant

class SendFriendRequestResponse(@SerializedName("friend_request") val friendRequest: SentFriendRequest) {

    /**
     * The request just sent; its receiver carries the relationship as it is now.
     */
    class SentFriendRequest(@SerializedName("receiver") val receiver: Participant)
}
