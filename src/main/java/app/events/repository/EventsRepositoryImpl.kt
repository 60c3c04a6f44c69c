/*
 * Loads past and upcoming event lists into two separate endless-list managers, and loads single
 * events on demand. A reload call fetches events from the service on an IO thread, turns a thrown
 * error into a Failure value, converts the DTOs to Event2 values, and hands the result to the
 * matching manager. Reload calls return nothing; their results reach callers only through the
 * streams that history() and upcoming() expose. Single events skip the managers and come back
 * directly as an Either stream.
 */
package app.events.repository

import android.annotation.SuppressLint
import app.kernel.Either
import app.kernel.basicError
import app.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import app.network.error.BasicError
import events.converters.EventsConverters
import app.shared.platform.client.core.repository.events.model.value.EventDirection2
import app.events2.EventsApi as EventsService2
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import java.util.Locale
import uk.co.valroro.disciple.core.repository.events.EventsRepository

class EventsRepositoryImpl(private val eventsService2: EventsService2) : EventsRepository {
    /**
     * Each manager holds the state for one direction, so reloading upcoming events never touches
     * the history list.
     */
    private val upcomingManager: EndlessListManager<Event2> = EndlessListManagerImpl()
    private val historyManager: EndlessListManager<Event2> = EndlessListManagerImpl()

    /**
     * Turns an error from the service into a Failure value, so the stream emits a result instead
     * of ending with an error.
     */
    object EventsErrorMapper : Function<Throwable, Either<BasicError, EventsDto>> {
        override fun apply(exception: Throwable): Either<BasicError, EventsDto> =
                Either.Failure(exception.basicError())
    }

    object EventsListMapper : Function<Either<BasicError, EventsDto>, Either<BasicError, List<Event2>>> {
        override fun apply(either: Either<BasicError, EventsDto>): Either<BasicError, List<Event2>> =
                either.flatMap {
                    // mapNotNull drops events the converter returns null for, so five DTOs with
                    // one that cannot be converted yield four events.
                    Either.Success(it.events.mapNotNull { EventsConverters.toEvent(it) })
                }
    }

    object EventErrorMapper : Function<Throwable, Either<BasicError, EventDto>> {
        override fun apply(exception: Throwable): Either<BasicError, EventDto> =
                Either.Failure(exception.basicError())
    }

    object EventMapper : Function<Either<BasicError, EventDto>, Either<BasicError, Event2>> {
        override fun apply(either: Either<BasicError, EventDto>): Either<BasicError, Event2> =
                either.flatMap {
                    Either.Success(EventsConverters.toEvent(it)!!)
                }
    }

    class ResultCallback(private val endlessManager: EndlessListManager<Event2>) : Consumer<Either<BasicError, List<Event2>>> {
        override fun accept(either: Either<BasicError, List<Event2>>) {
            // A Failure is passed to the manager's error path with its code, message and
            // throwable, and a Success list goes to onSuccess.
            either.fold(
                    {
                        endlessManager.onError(it.code, it.message, it.throwable)
                    },
                    {
                        endlessManager.onSuccess(it)
                    })
        }
    }

    /**
     * The Disposable from subscribe is discarded, because the outcome is delivered through the
     * manager rather than through this call.
     */
    @SuppressLint("CheckResult")
    private fun fetchMoreData(direction: EventDirection2, endlessManager: EndlessListManager<Event2>) {
        // The enum name is lowercased for the request, so PAST becomes "past" and FUTURE becomes
        // "future".
        eventsService2.getEvents(direction.name.toLowerCase(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn(EventsErrorMapper)
                .map(EventsListMapper)
                .subscribe(ResultCallback(endlessManager))
    }

    override fun history(): Observable<EndlessList<Event2>> = historyManager.observable()
    /**
     * Calling reloadHistory does not return data itself; subscribers to history() see the outcome.
     */
    override fun reloadHistory() = fetchMoreData(EventDirection2.PAST, historyManager)
    override fun upcoming(): Observable<EndlessList<Event2>> = upcomingManager.observable()
    override fun reloadUpcoming() = fetchMoreData(EventDirection2.FUTURE, upcomingManager)

    /**
     * onErrorReturn sits before map, so only errors from the service become a Failure, and an
     * exception thrown inside EventMapper still ends the stream.
     */
    override fun loadEvent(eventId: String): Observable<Either<BasicError, Event2>> =
            eventsService2.getEvent(eventId)
                    .onErrorReturn(EventErrorMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(EventMapper)
}
