package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * A report filed by the signed-in user against a post or a comment (reportableType says which).
 */
class ReportDto(
        @SerializedName("id") val id: Long,
        @SerializedName("author_id") val authorId: Long,
        @SerializedName("reportable_type") val reportableType: String,
        @SerializedName("reportable_id") val reportableId: Long,
        @SerializedName("reason") val reason: String
)
