/*
 * Holds upcoming and past event lists as LiveData for an events pager, fed by repository streams
 * while attached. Both lists start in a shimmer state and are refreshed at creation, and an error
 * on either stream sets noInternet.
 */
package uk.co.valroro.domain.events

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.model.EventDirection

class EventsPagerActivityVM(private val eventsRepository: EventsRepository) : ViewModel() {
    fun publishNoInternet() {
        noInternet.postValue(true)
    }

    val upcoming = MutableLiveData<EndlessList<Event2>>()
    val history = MutableLiveData<EndlessList<Event2>>()
    val noInternet = MutableLiveData<Boolean>()

    /**
     * Replaced on detach because a disposed CompositeDisposable disposes anything added later,
     * which would stop attach from resubscribing.
     */
    var bag: CompositeDisposable = CompositeDisposable()


    init {
        upcoming.setValue(EndlessList.ShimmerState(emptyList()))
        history.setValue(EndlessList.ShimmerState(emptyList()))
        eventsRepository.refreshHistory()
        eventsRepository.refreshUpcoming()
    }

    /**
     * Calling this twice without a detach in between subscribes each stream twice.
     */
    fun attach() {
        bag.addAll(
            eventsRepository.historyObservable()
                .subscribe({ history.postValue(it) }, ::fatalError),
            eventsRepository.upcomingObservable()
                .subscribe({ upcoming.postValue(it) }, ::fatalError))
    }

    fun detach() {
        bag.dispose()
        bag = CompositeDisposable()
    }

    /**
     * After an error, that stream ends and stays unsubscribed until the next detach and attach.
     */
    private fun fatalError(it: Throwable) {
        Log.e("ERROR", it.message, it)
        noInternet.postValue(true)
    }

    /**
     * FUTURE refreshes the upcoming list and PAST refreshes the history.
     */
    fun refresh(eventDirection: EventDirection) {
        when (eventDirection) {
            EventDirection.FUTURE -> eventsRepository.refreshUpcoming()
            EventDirection.PAST -> eventsRepository.refreshHistory()
        }
    }

}
