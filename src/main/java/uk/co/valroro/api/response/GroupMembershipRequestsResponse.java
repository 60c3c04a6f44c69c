package uk.co.valroro.api.response;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.model.MetaPagination;

/**
 * The pending requests to join a group; meta carries how many there are in total.
 */
public class GroupMembershipRequestsResponse {

    @SerializedName("meta")
    public MetaPagination meta;
}
