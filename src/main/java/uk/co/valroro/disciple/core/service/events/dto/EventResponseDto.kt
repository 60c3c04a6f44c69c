/*
 * A single event response, with the event under the "event" key.
 */
package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

class EventResponseDto(
        @SerializedName("event") val event: EventDto
)
