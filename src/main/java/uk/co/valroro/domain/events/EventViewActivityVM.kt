package uk.co.valroro.domain.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.logging.Logger

/**
 * Holds the event one event screen shows: either the event it was opened with, or the one it
 * loads by id.
 */
class EventViewActivityVM(private val eventsRepository: EventsRepository) : ViewModel() {

    val event = MutableLiveData<Event2>()

    private val bag = CompositeDisposable()

    fun setEvent(event: Event2) {
        this.event.value = event
    }

    /**
     * A failed load leaves event empty, so the screen keeps its spinner.
     */
    fun setEventId(eventId: Long) {
        bag.add(eventsRepository.loadEvent(eventId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { error -> Logger.log("Event $eventId not loaded: ${error.message}") },
                    { loaded -> event.value = loaded })
            }, { Logger.logException(it) }))
    }

    override fun onCleared() {
        super.onCleared()
        bag.clear()
    }
}
