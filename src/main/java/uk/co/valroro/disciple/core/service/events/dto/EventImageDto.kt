package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

/**
 * An event image with its sizes, keyed by version name.
 */
class EventImageDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("versions") val versions: Map<String, EventsImageVersionDto>
)
