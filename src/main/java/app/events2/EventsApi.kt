package app.events2

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

interface EventsApi {
    fun getEvent(eventId: String): g_2<Either<BasicError, EventDto>>

    /**
     * Takes a full URL rather than an event id.
     */
    fun getEvents(url: String): g_2<Either<BasicError, EventsDto>>
}
