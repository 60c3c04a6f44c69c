package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

/**
 * The friend request as the server stored it; receiver is the user it was sent to.
 */
class RequestResponseDto(
        @SerializedName("friend_request") val friendRequest: FriendRequestDto?
) {
    class FriendRequestDto(
            @SerializedName("receiver") val receiver: RequestUserDto?
    )
}
