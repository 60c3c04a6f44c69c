/*
 * Relays hashtag search responses and errors from a HashtagSearchService into LiveData that a
 * screen can observe. newQuery posts the query and passes it to the service, and attach subscribes
 * to the service's response and error observables. Results only flow between attach and detach,
 * and every error is logged and surfaced only as a no-internet signal.
 */
package u.a.b.m.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.service.HashtagSearchService
import uk.co.valroro.model.HashtagSearchResponse

class SearchHashtagViewModel(private val hashtagSearchService: HashtagSearchService) : ViewModel() {

    private var bag = CompositeSubscription()
    var searchResults = MutableLiveData<HashtagSearchResponse>()
    val noInternet = MutableLiveData<Boolean>()
    var currentQuery = MutableLiveData<String>()

    private fun fatalError(fatalError: Throwable) {
        Log.e("ERROR", fatalError.message, fatalError)
        publishNoInternet()
    }

    fun newQuery(query: String?) {
        currentQuery.postValue(query)
        hashtagSearchService.update(query)
    }

    fun attach() {
        bag.add(hashtagSearchService.asObservable().subscribe({ hashtagSearchResponse ->
            searchResults.postValue(hashtagSearchResponse)
        }))
        bag.add(hashtagSearchService.errorObservable().subscribe({
            fatalError(it)
        }))
    }

    fun detach() {
        bag.unsubscribe()
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a new
        // one is required for the next attach to receive results.
        bag = CompositeSubscription()
    }
    fun publishNoInternet() {
        noInternet.postValue(true)
    }

}
