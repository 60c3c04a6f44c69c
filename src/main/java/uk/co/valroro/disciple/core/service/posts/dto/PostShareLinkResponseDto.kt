/*
 * Gson reads the server's reply holding one post share link.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class PostShareLinkResponseDto(
        @SerializedName("post_share_link") val postShareLink: ShareLinkDto
)
