package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * The Open Graph data the server read from a page linked in a comment.
 */
class CommentOgMetadataDto(
        @SerializedName("url") val url: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("site_name") val siteName: String?,
        @SerializedName("description") val description: String?
)
