/*
 * Searches groups and hashtags and opens a chosen result. onResume subscribes to the
 * followed-hashtags, group-search and hashtag-search services and their errors, then loads the
 * followed hashtags. search empties both result lists and sends the query to the two search
 * services. Each answer fills its own list, and showSearchResults redraws them together, groups
 * first. Followed hashtags are shown only while both search lists are empty.
 */
package uk.co.valroro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.MainNavigator
import app.ui.SnackbarHelper
import app.ui.fragment.SearchableFragment
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.GroupSearchService
import uk.co.valroro.api.service.HashtagFollowingService
import uk.co.valroro.api.service.HashtagSearchService
import uk.co.valroro.api.service.HashtagUnfollowService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.Groups
import uk.co.valroro.model.HashTagFollowingResponse
import uk.co.valroro.model.HashtagSearchResponse

/**
 * Searches the groups and the hashtags that match the query. Before a search, the hashtags the
 * user follows are listed. A group opens its wall, a hashtag the wall of its posts.
 */
class SearchHashtagFragment : SearchableFragment() {

    /**
     * The four services are set by inject in onCreate.
     */
    lateinit var groupSearchService: GroupSearchService
    lateinit var hashtagSearchService: HashtagSearchService
    lateinit var hashtagUnfollowService: HashtagUnfollowService
    lateinit var hashtagFollowingService: HashtagFollowingService

    /**
     * Created once per fragment and attached to each new recyclerView in onCreateView.
     */
    private val adapter = ResultsAdapter()

    /**
     * A search shows its groups above its hashtags, whichever answer arrives first.
     */
    private var groups: List<Result> = emptyList()
    /**
     * The hashtag results of the current search; search empties it together with groups.
     */
    private var hashtags: List<Result> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        // The followed list is shown only while both search lists are empty, which is before any
        // search, right after a new one, or after a search that found nothing.
        subscribeTo(hashtagFollowingService.asObservable(), Action1<HashTagFollowingResponse> { response ->
            // The followed hashtags stand until a search replaces them.
            if (groups.isEmpty() && hashtags.isEmpty()) {
                // followed is true here, so these rows read "Following" instead of a post count.
                adapter.setResults(response.hashtags.map { Result.Hashtag(it.text, it.postsCount, true) })
            }
        })
        subscribeTo(groupSearchService.asObservable(), Action1<Groups> { response ->
            groups = response.getGroups().map { Result.Group(it.name ?: "", it.key ?: "") }
            // Each answer redraws both lists, so results appear when the first service answers and
            // are completed when the second does.
            showSearchResults()
        })
        subscribeTo(hashtagSearchService.asObservable(), Action1<HashtagSearchResponse> { response ->
            hashtags = response.hashtags.map { Result.Hashtag(it.text, it.postsCount, false) }
            showSearchResults()
        })
        // A failure of either search shows the list and a no-network snackbar; the other service's
        // answer is still shown when it arrives.
        subscribeTo(groupSearchService.errorObservable(), Action1<RetrofitError> { showError() })
        subscribeTo(hashtagSearchService.errorObservable(), Action1<RetrofitError> { showError() })
        // Called after subscribing, so its answer is received.
        hashtagFollowingService.update()
    }

    override fun search(query: String) {
        // Only one leading "#" is dropped: "#rock" becomes "rock", and "##rock" becomes "#rock".
        val text = query.removePrefix("#")
        // Both lists are emptied so results of the previous query are not mixed with the new ones.
        groups = emptyList()
        hashtags = emptyList()
        groupSearchService.update(text)
        hashtagSearchService.update(text)
    }

    private fun showSearchResults() {
        // Groups come before hashtags, whichever answer arrived first.
        val results = groups + hashtags
        adapter.setResults(results)
        // showResults(false) is passed when both lists are empty.
        showResults(results.isNotEmpty())
    }

    private fun showError() {
        showResults(true)
        SnackbarHelper(activity).showNoNetworkError()
    }

    private fun open(result: Result) {
        // A tap after the fragment is detached is ignored.
        val activity = activity ?: return
        // A group opens its wall by key; a hashtag opens the wall keyed by its text with "#" added
        // back.
        when (result) {
            is Result.Group -> MainNavigator(activity).openWall(result.key)
            is Result.Hashtag -> MainNavigator(activity).openWall("#${result.text}")
        }
    }

    /**
     * Sealed, so the when blocks over it cover every kind of result.
     */
    private sealed class Result {
        class Group(val name: String, val key: String) : Result()
        class Hashtag(val text: String, val postsCount: Int, val followed: Boolean) : Result()
    }

    /**
     * An inner class, so a row click can call the fragment's open.
     */
    private inner class ResultsAdapter : RecyclerView.Adapter<ResultsAdapter.Holder>() {

        private var results: List<Result> = emptyList()

        fun setResults(results: List<Result>) {
            this.results = results
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = results.size

        /**
         * Uses the platform's two-line row: text1 holds the title and text2 the detail.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
                Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val result = results[position]
            when (result) {
                is Result.Group -> {
                    holder.title.text = result.name
                    holder.detail.text = "Group"
                }
                is Result.Hashtag -> {
                    holder.title.text = "#${result.text}"
                    // For example, a hashtag with 12 posts that isn't followed reads "12 posts".
                    holder.detail.text = if (result.followed) "Following" else "${result.postsCount} posts"
                }
            }
            // The listener is replaced on each bind, so a recycled row opens the result it now
            // shows.
            holder.itemView.setOnClickListener { open(result) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val detail: TextView = view.findViewById(android.R.id.text2)
        }
    }
}
