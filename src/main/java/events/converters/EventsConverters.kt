/*
 * Converts event DTOs into repository entities, filling absent fields with empty strings, false,
 * zero or EventTypeDto.OTHER. toEvent sends each image through toImage, whose version entries go
 * through toImageVersionEntry and toImageVersion. It sends each button through toButton. An image
 * or button without an id becomes null and mapNotNull drops it, and a null list becomes empty.
 */
package events.converters

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.disciple.core.service.events.dto.EventButtonDto
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventImageDto
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto
import uk.co.valroro.disciple.core.service.events.dto.EventsImageVersionDto

class EventsConverters {
    companion object {
        fun toEvent(dto: EventDto): Event2? {
            // An event without an id yields null; otherwise the id becomes a string, e.g. 42 to
            // "42", and both date-time fields pass through without a default.
            val id = dto.id ?: return null
            return Event2(
                id.toString(),
                dto.location ?: "",
                dto.title ?: "",
                dto.venue ?: "",
                dto.at ?: "",
                dto.hasTime ?: false,
                dto.description ?: "",
                dto.ticketUrl ?: "",
                dto.eventType ?: EventTypeDto.OTHER,
                dto.images?.mapNotNull { toImage(it) } ?: emptyList(),
                dto.originalDateTime,
                dto.phoneDateTime,
                (dto.buttons ?: emptyList()).mapNotNull { toButton(it) }
            )
        }

        /**
         * The id check sits inside the argument list, so a missing id returns null before any
         * EventButton is built; premiumOnly and secret pass through as they are.
         */
        fun toButton(dto: EventButtonDto): EventButton? {
            return EventButton(
                (dto.id ?: return null).toString(),
                dto.title ?: "",
                dto.url ?: "",
                dto.premiumOnly,
                dto.secret)
        }

        fun toImage(dto: EventImageDto): ImageFromApi? {
            val id = dto.id ?: return null
            // Each version keeps its map key, e.g. a "thumb" entry becomes "thumb" paired with its
            // converted version.
            val versions = dto.versions
            return ImageFromApi(
                id.toString(),
                ImageVersions2(versions.entries.map(this::toImageVersionEntry).toMap())
            )
        }

        /**
         * Missing sizes become 0 and missing strings empty, so a version with no width converts to
         * width 0.
         */
        fun toImageVersion(value: EventsImageVersionDto): ImageVersion2 {
            return ImageVersion2(
                value.baseUrl ?: "",
                value.thumbnailUrl ?: "",
                value.extension ?: "",
                value.mimeType ?: "",
                value.width ?: 0,
                value.height ?: 0)
        }

        fun toImageVersionEntry(entry: Map.Entry<String, EventsImageVersionDto>): Pair<String, ImageVersion2> {
            return entry.key to toImageVersion(entry.value)
        }
    }
}
