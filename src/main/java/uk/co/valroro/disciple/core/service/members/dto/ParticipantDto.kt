package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/**
 * A group member, with the signed-in user's relationship to them.
 */
class ParticipantDto(
        @SerializedName("id") val id: Long,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("avatar") val avatar: CommonImageVersionsDto?,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("accepts_friend_requests") val acceptsFriendRequests: Boolean,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("friends_count") val friendsCount: Int,
        @SerializedName("posts_count") val postsCount: Int,
        @SerializedName("followable") val followable: Boolean,
        @SerializedName("followed") val followed: Boolean
)
