package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * The links of a post; image is absent when the post has no image link.
 */
class LinksDto(
        @SerializedName("image") val image: ImageLinkDto?
) {
    class ImageLinkDto(
            @SerializedName("url") val url: String?,
            @SerializedName("shareable") val shareable: Boolean
    )
}
