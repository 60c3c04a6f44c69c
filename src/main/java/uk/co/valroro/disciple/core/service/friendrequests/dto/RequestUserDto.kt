/*
 * A user in a friend request, used as its receiver. relationship stays raw text, the avatar may be
 * missing, and the two flags are declared non-null, unlike the other fields.
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

class RequestUserDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("accepts_friend_requests") val acceptsFriendsRequests: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("avatar") val avatar: RequestUserAvatarDto?
)
