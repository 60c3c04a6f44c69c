/*
 * One user in a page of FriendsDto: profile fields plus friend and post counts. Only id, the text
 * fields and the avatar are nullable; the counts and flags are declared non-null.
 */
package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import com.google.gson.annotations.SerializedName

class FriendDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("accepts_friend_requests") val acceptsFriendsRequests: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("avatar") val avatar: FriendAvatarDto?,
        @SerializedName("friends_count") val friendsCount: Int,
        @SerializedName("posts_count") val postsCount: Int
)
