package uk.co.valroro.disciple.core.service.video.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.posts.dto.ShareLinkDto

/**
 * The share link created for the post that holds a video.
 */
class ShareLinkResponseDto(
        @SerializedName("post_share_link") val postShareLink: ShareLinkDto
)
