/*
 * Relays archive search results and errors from the repository into LiveData that a screen can
 * observe. newQuery records the query and starts a repository search, and attach subscribes to the
 * repository's result and error streams. Nothing is posted until attach has run, and detach drops
 * those subscriptions. Any search error is logged and reported only as a no-internet signal.
 */
package u.a.b.m.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.archive.repository.impl.ArchiveRepository
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

class SearchArchiveViewModel(private val archiveRepository: ArchiveRepository) : ViewModel() {

    private var bag = CompositeDisposable()

    var searchResults = MutableLiveData<EndlessList<ArchiveItem>>()
    val noInternet = MutableLiveData<Boolean>()
    var currentQuery = MutableLiveData<String>()

    private fun fatalError(fatalError: Throwable) {
        Log.e("ERROR", fatalError.message, fatalError)
        publishNoInternet()
    }

    fun newQuery(query: String?) {
        currentQuery.postValue(query)
        archiveRepository.archiveSearch(query ?: "")
    }

    fun attach() {
        bag.addAll(
                archiveRepository.searchResults().subscribe { t -> searchResults.postValue(t) },
                archiveRepository.searchErrors().subscribe { throwable -> fatalError(throwable.throwable!!) }
        )
    }

    fun detach() {
        // clear disposes both repository subscriptions, so results arriving after detach no longer
        // reach searchResults; a fresh bag is made ready for the next attach.
        bag.clear()
        bag = CompositeDisposable()
    }

    fun publishNoInternet() {
        noInternet.postValue(true)
    }

}
