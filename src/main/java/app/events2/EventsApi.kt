package app.events2

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

interface EventsApi {
    fun getEvent(eventId: String): Observable<Either<BasicError, EventDto>>

    /**
     * Takes the list's direction ("past" or "future") rather than an event id.
     */
    fun getEvents(url: String): Observable<Either<BasicError, EventsDto>>
}
