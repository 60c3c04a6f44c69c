package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import com.google.gson.annotations.SerializedName

/**
 * An avatar image with its sizes, keyed by version name.
 */
class FriendAvatarDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("versions") val versions: Map<String, FriendsImageVersionDto>
)
