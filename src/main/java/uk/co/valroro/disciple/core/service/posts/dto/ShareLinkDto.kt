/*
 * A share link as Gson reads it; any field missing from the JSON stays null.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class ShareLinkDto(
        @SerializedName("url") val url: String?,
        @SerializedName("post_id") val postId: Long?,
        @SerializedName("code") val code: String?
)
