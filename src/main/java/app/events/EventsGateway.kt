package app.events

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.kernel.Either
import app.network.error.BasicError
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit
import app.events2.EventsApi
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

/**
 * Gateway to get Event resources from the server via network and adapt to the Events API.
 *
 * This gateway provide methods to get the different resources from the server.
 *
 */
class EventsGateway(val service: EventsServiceRetrofit) : EventsApi {

    /**
     * Returns a single event from the server.
     *
     * This result is an Either of a BasicError or an EventDto object.
     */
    override fun getEvent(eventId: String): Observable<Either<BasicError, EventDto>> {
        // eventId must parse as a Long. Otherwise toLong throws NumberFormatException here, before
        // the stream exists, so EventErrorMapper never sees it.
        return service.getEvent(eventId.toLong())
                .map(EventMapper)
                .onErrorReturn(EventErrorMapper)
    }

    /**
     * direction is passed to the service unchanged. Because onErrorReturn follows map, errors from
     * the request or the mapper both become a Failure value.
     */
    override fun getEvents(direction: String): Observable<Either<BasicError, EventsDto>> {
        return service.getEvents(direction)
                .map(EventsMapper)
                .onErrorReturn(EventsErrorMapper)
    }

    object EventsMapper : Function<EventsDto, Either<BasicError, EventsDto>> {
        override fun apply(it: EventsDto): Either<BasicError, EventsDto> {
            return Either.Success(it)
        }
    }

    object EventsErrorMapper : Function<Throwable, Either<BasicError, EventsDto>> {
        override fun apply(it: Throwable): Either<BasicError, EventsDto> {
            return Either.Failure(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    object EventMapper : Function<EventResponseDto, Either<BasicError, EventDto>> {
        override fun apply(it: EventResponseDto): Either<BasicError, EventDto> {
            // Unwraps the response envelope, so callers receive only the inner event.
            return Either.Success(it.event)
        }
    }

    object EventErrorMapper : Function<Throwable, Either<BasicError, EventDto>> {
        override fun apply(it: Throwable): Either<BasicError, EventDto> {
            // Code -2 marks single-event failures, while the list call uses -1. A null message
            // becomes an empty string.
            return Either.Failure(BasicError(-2, it.localizedMessage ?: "", it))
        }
    }
}
