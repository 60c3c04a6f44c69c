package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The likes of the signed-in user among the asked ids: an id with no like here is not liked.
 */
class LikesResponseDto(
        @SerializedName("likes") val likes: List<LikeDto>
) {
    class LikeDto(
            @SerializedName("likeable_id") val likeableId: Long
    )
}
