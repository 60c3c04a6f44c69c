package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a post report. postId also fills the path of the request, so the two always agree.
 */
class ReportRequestDto(
        @SerializedName("post_id") val postId: String,
        @SerializedName("reason") val reason: String
)
