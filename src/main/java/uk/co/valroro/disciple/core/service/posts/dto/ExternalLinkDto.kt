package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * A link found in the post text, with the Open Graph data the server read from the page.
 */
class ExternalLinkDto(
        @SerializedName("canonical_url") val canonicalUrl: String?,
        @SerializedName("og_metadata") val ogMetadata: OgMetadataDto
) {
    class OgMetadataDto(
            @SerializedName("url") val url: String?,
            @SerializedName("type") val type: String?,
            @SerializedName("image_url") val imageUrl: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("site_name") val siteName: String?,
            @SerializedName("description") val description: String?
    )
}
