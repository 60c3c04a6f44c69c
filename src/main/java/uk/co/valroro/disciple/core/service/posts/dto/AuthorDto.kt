/*
 * The author of a post, with an avatar in the shared image shape; id and the two flags are
 * non-null, while name, relationship and avatar may be missing.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class AuthorDto(
        @SerializedName("id") val id: Long,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("relationship") val relationship: String?,
        @SerializedName("accepts_friend_requests") val acceptsFriendsRequests: Boolean,
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("avatar") val avatar: CommonImageVersionsDto?
)
