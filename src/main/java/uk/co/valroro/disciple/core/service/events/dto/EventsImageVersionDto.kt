/*
 * One size of an event image, stored as a value of EventImageDto.versions; every field is
 * nullable, so any of them may be absent from the JSON.
 */
package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

class EventsImageVersionDto(
        @SerializedName("base_url") val baseUrl: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?,
        @SerializedName("extension") val extension: String?,
        @SerializedName("mime_type") val mimeType: String?,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
)
