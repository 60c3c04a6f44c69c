/*
 * Drives a paged GIF grid. onCreate must run first: it wires a scroll listener, a debounced text
 * watcher and an activity-destroy hook, then calls reload. reload resets the paging state and
 * empties the adapter before asking for the first page. loadNextPage requests one page at offset
 * loaded, then appends its GIFs to the adapter on the main thread. The fields query, loaded, total
 * and loading are shared by all of these and are only touched on the main thread.
 */
package uk.co.valroro.giphy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.DiscipleRecyclerView

/**
 * The GIF picker's list: the trending GIFs at first, then those matching what is typed in the
 * search box, with the next page loaded when the list is scrolled to its end. The loader shows
 * while a page is on its way.
 */
class GiphyMasterPresenter(
        private val connectivityUtils: ConnectivityUtils,
        private val activity: Activity,
        private val api: PaginatedGiphyApi,
        private val recyclerView: DiscipleRecyclerView,
        private val searchBox: EditText,
        private val adapter: GiphyAdapter,
        private val showLoader: (Boolean) -> Unit
) {

    /**
     * Trimmed search text; empty means the trending list is paged instead of a search.
     */
    private var query = ""
    /**
     * Count of entries received so far, sent as the offset of the next request.
     */
    private var loaded = 0
    /**
     * Starts at Int.MAX_VALUE so the end-of-list check in loadNextPage passes until the first page
     * reports a real total.
     */
    private var total = Int.MAX_VALUE
    /**
     * Non-null while a page request is in flight. loadNextPage refuses to start another, so
     * repeated scroll events at the bottom cause one request, not many.
     */
    private var loading: Disposable? = null
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel the copy posted on the
     * previous keystroke.
     */
    private val pendingSearch = Runnable { reload() }

    fun onCreate(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = GridLayoutManager(activity, GiphyAdapter.CELLS_PER_ROW)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the grid is at its bottom. This fires on
                // every scroll event there and relies on loadNextPage's guard.
                if (!view.canScrollVertically(1)) loadNextPage()
            }
        })
        searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A search starts once typing pauses, not on every key.
            override fun afterTextChanged(s: Editable?) {
                query = s?.toString()?.trim().orEmpty()
                // Typing "cat" quickly posts three times, but each post first removes the one
                // before. Only one reload runs, SEARCH_DELAY_MS after the last key.
                searchBox.removeCallbacks(pendingSearch)
                searchBox.postDelayed(pendingSearch, SEARCH_DELAY_MS)
            }
        })
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // Application callbacks hear about every activity, so only the destruction of this
                // presenter's own activity is acted on.
                if (a !== activity) return
                // Disposing stops a late result from touching the adapter and toasting after the
                // activity is gone. Unregistering drops the application's reference to this
                // callback.
                loading?.dispose()
                loading = null
                searchBox.removeCallbacks(pendingSearch)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        })
        reload()
    }

    private fun reload() {
        // The old request is dropped so its page, fetched for the previous query, is not appended
        // after the clear. loading is nulled so the guard in loadNextPage lets the new first page
        // through.
        loading?.dispose()
        loading = null
        loaded = 0
        total = Int.MAX_VALUE
        adapter.clear()
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading != null || loaded >= total) return
        // When offline, nothing is requested and loading stays null, so the next scroll at the
        // bottom tries again.
        if (!connectivityUtils.isConnected()) {
            Toast.makeText(activity, R.string.error_message_network_desc, Toast.LENGTH_LONG).show()
            return
        }
        val page: Observable<PaginatedGiphyApi.GiphyPage> =
                if (query.isEmpty()) api.trending(API_KEY, loaded, PAGE_SIZE)
                else api.search(API_KEY, query, loaded, PAGE_SIZE)
        showLoader(true)
        loading = page
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val gifs = result.data.orEmpty().mapNotNull { gif ->
                        gif.images?.original?.url?.let { GifSet(gif.id, GifSet.Rendition(it)) }
                    }
                    // loaded grows by every entry returned, including those skipped for lacking a
                    // URL. The offset therefore tracks server positions: 30 returned with 2
                    // unusable adds 28 cells but moves loaded to 30.
                    loaded += result.data.orEmpty().size
                    // Without pagination data, total becomes loaded, so no further page is asked
                    // for.
                    total = result.pagination?.totalCount ?: loaded
                    // An empty page also ends paging, even if the reported total is larger, so
                    // requests do not repeat at the same offset.
                    if (result.data.isNullOrEmpty()) total = loaded
                    adapter.addGifs(gifs)
                    showLoader(false)
                    loading = null
                }, {
                    // On failure, loaded is unchanged and loading is cleared, so the next scroll
                    // at the bottom retries the same offset.
                    showLoader(false)
                    loading = null
                    Toast.makeText(activity, R.string.error_message_network_desc, Toast.LENGTH_LONG).show()
                })
    }

    companion object {
        private const val API_KEY = "YOUR_GIPHY_API_KEY"
        /**
         * Sent as the limit of every request. It is also the most that loaded can advance per
         * page.
         */
        private const val PAGE_SIZE = 30
        private const val SEARCH_DELAY_MS = 500L
    }
}
