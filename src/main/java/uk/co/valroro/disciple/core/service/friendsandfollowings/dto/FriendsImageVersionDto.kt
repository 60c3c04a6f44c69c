/*
 * One size of a friend's avatar, stored as a value of FriendAvatarDto.versions; every field is
 * nullable, so any of them may be absent from the JSON.
 */
package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import com.google.gson.annotations.SerializedName

class FriendsImageVersionDto(
        @SerializedName("base_url") val baseUrl: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?,
        @SerializedName("extension") val extension: String?,
        @SerializedName("mime_type") val mimeType: String?,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
)
