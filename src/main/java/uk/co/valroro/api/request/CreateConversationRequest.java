/*
 * Collects the ids of the other participants into participant_ids, the only field Gson sends; each
 * constructor fills the list from one participant, one friend or a list of friends.
 */
package uk.co.valroro.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Participant;

/**
 * Starts a conversation with the given users; the signed-in user takes part without being
 * listed.
 */
public class CreateConversationRequest {

    @SerializedName("participant_ids")
    public final List<Long> participantIds = new ArrayList<>();

    public CreateConversationRequest(Participant participant) {
        participantIds.add(participant.getId());
    }

    public CreateConversationRequest(FriendItem friend) {
        participantIds.add(friend.getId());
    }

    /**
     * Ids are added in list order with duplicates kept, and an empty list sends an empty
     * participant_ids array.
     */
    public CreateConversationRequest(List<FriendItem> friends) {
        for (FriendItem friend : friends) {
            participantIds.add(friend.getId());
        }
    }
}
