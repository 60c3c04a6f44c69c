/*
 * Gson maps each relationship string in the API's JSON, such as "outgoing_friend_request", to its
 * constant through the SerializedName annotations.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

/**
 * How a participant relates to the signed-in user.
 */
public enum Relationship {
    @SerializedName("self")
    SELF,
    @SerializedName("friend")
    FRIEND,
    @SerializedName("outgoing_friend_request")
    OUTGOING_FRIEND_REQUEST,
    @SerializedName("incoming_friend_request")
    INCOMING_FRIEND_REQUEST,
    @SerializedName("no_relation")
    NO_RELATION
}
