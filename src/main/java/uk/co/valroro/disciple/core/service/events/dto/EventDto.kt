package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * An event. at is its ISO-8601 start time in the venue's own offset; every field may be missing.
 */
class EventDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("location") val location: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("venue") val venue: String?,
        @SerializedName("at") val at: String?,
        @SerializedName("has_time") val hasTime: Boolean?,
        @SerializedName("description") val description: String?,
        @SerializedName("ticket_url") val ticketUrl: String?,
        @SerializedName("event_type") val eventType: EventTypeDto?,
        @SerializedName("images") val images: List<EventImageDto>?,
        @SerializedName("buttons") val buttons: List<EventButtonDto>?
) {
    /**
     * The start time as the venue has it, keeping the offset sent in at; null without a time.
     */
    val originalDateTime: DateTime?
        get() = at?.let { DateTime.parse(it) }

    /**
     * The same instant in the phone's own time zone.
     */
    val phoneDateTime: DateTime?
        get() = originalDateTime?.withZone(DateTimeZone.getDefault())
}
