package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a new comment or reply.
 */
class CreateCommentRequestDto(
        @SerializedName("text") val text: String
)
