package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * The likes of the signed-in user among the asked comment ids: a comment with no like here is
 * not liked.
 */
class CommentsLikesResponseDto(
        @SerializedName("likes") val likes: List<LikeDto>
) {
    class LikeDto(
            @SerializedName("likeable_id") val likeableId: Long
    )
}
