/*
 * Implementations supply the two event streams, the two reload calls and the single-event lookup;
 * the four remaining methods are defaults that only forward to those, so they always behave
 * exactly as the implementation does.
 */
package uk.co.valroro.disciple.core.repository.events

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

/**
 * Upcoming and past events as endless lists, each reloaded on request.
 */
interface EventsRepository {

    fun history(): Observable<EndlessList<Event2>>

    fun reloadHistory()

    fun upcoming(): Observable<EndlessList<Event2>>

    fun reloadUpcoming()

    fun loadEvent(eventId: String): Observable<Either<BasicError, Event2>>

    fun historyObservable(): Observable<EndlessList<Event2>> = history()

    fun refreshHistory() = reloadHistory()

    fun upcomingObservable(): Observable<EndlessList<Event2>> = upcoming()

    fun refreshUpcoming() = reloadUpcoming()
}
