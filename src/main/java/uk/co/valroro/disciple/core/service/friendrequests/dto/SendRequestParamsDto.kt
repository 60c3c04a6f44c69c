package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a new friend request to the user with the given id.
 */
class SendRequestParamsDto(
        @SerializedName("receiver_id") val receiverId: Long
)
