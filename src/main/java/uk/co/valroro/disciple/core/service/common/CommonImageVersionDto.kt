package uk.co.valroro.disciple.core.service.common

import com.google.gson.annotations.SerializedName

/**
 * One size of an image. Every field may be missing from the JSON; converters fill in "" or 0.
 */
class CommonImageVersionDto(
        @SerializedName("base_url") val baseUrl: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?,
        @SerializedName("extension") val extension: String?,
        @SerializedName("mime_type") val mimeType: String?,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
)
