package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a comment report. commentId also fills the path of the request, so the two always
 * agree.
 */
class ReportCommentRequestDto(
        @SerializedName("comment_id") val commentId: String,
        @SerializedName("reason") val reason: String
)
