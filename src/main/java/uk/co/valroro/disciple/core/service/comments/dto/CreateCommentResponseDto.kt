package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * The comment or reply as the server stored it.
 */
class CreateCommentResponseDto(
        @SerializedName("comment") val comment: CommentDto
)
