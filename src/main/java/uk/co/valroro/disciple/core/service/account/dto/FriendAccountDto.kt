/*
 * Gson mapping of another user's account, wrapped under "user" by FriendResponseDto. It has the
 * shared profile fields of AccountDto but not the private ones, and id and display name may be
 * null. Its avatar versions are keyed by version name, like the user's own.
 */
package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

class FriendAccountDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("accepts_friend_requests") val acceptsFriendRequests: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("avatar") val avatar: AccountAvatarDto?,
        @SerializedName("friends_count") val friendsCount: Int,
        @SerializedName("posts_count") val postsCount: Int,
        @SerializedName("followed") val followed: Boolean,
        @SerializedName("followable") val followable: Boolean,
        @SerializedName("custom_user_values") val customUserValues: List<CustomValueDto>
)
