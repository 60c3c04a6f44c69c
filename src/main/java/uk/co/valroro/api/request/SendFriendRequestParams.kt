package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * Sends a friend request to the user with the given id.
 */
class SendFriendRequestParams(@SerializedName("receiver_id") val receiverId: Long)
