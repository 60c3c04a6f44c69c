package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * One page of a user list: friends, followed users or followers. meta.next is the url of the
 * following page.
 */
class FriendsDto(
        @SerializedName("users") val users: List<FriendDto>,
        @SerializedName("meta") val meta: MetaPaginationDto?
)
