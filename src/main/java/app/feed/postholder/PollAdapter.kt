/*
 * Binds posts in an endless list whose every row holder is a PostViewHolder wired with the post,
 * mention, hashtag and vote callbacks. Before each bind, the adapter pushes its two flags into the
 * holder. Empty, error, shimmer and item layouts are handed to the base adapter.
 */
package app.feed.postholder

import android.view.View
import app.poll.model.Post2
import endlesslist.adapter.EndlessListAdapter
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

open class PollAdapter(onClick: (Post2, Int, View) -> Unit,
                  mentionClick: (Mention) -> Unit,
                  hashtagClick: (Hashtag) -> Unit,
                  private val voteClick: (Long, Post2) -> Unit,
                  headers: ArrayList<Int> = ArrayList() ) : EndlessListAdapter<Post2>(R.layout.empty_list_generic,
        R.layout.list_error,
        R.layout.shimmer_item_post,
        headers,
        R.layout.item_post_adapter) {

    /**
     * Both flags are off by default except the footer, which starts shown.
     */
    private var showShimmer = false
    private var onClick = onClick
    private var showFooter = true
    private val mentionClick = mentionClick
    private val hashtagClick = hashtagClick

    init {
        // The base list starts with loading disabled.
        loadingEnabled = false
    }

    /**
     * Only stores the value, so rows already on screen keep the old setting until they are bound
     * again.
     */
    fun setFooterShown(showFooter: Boolean) {
        this.showFooter = showFooter
    }

    fun setShimmerShown(showShimmer: Boolean) {
        this.showShimmer = showShimmer
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post2>, position: Int, payloads: MutableList<Any>) {
        // Flags are set before the super call, so the holder has them when its content is bound.
        if (holder is PostViewHolder) {
            holder.setDisplayGroupName(showShimmer)
            holder.setSubscribed(showFooter)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Post2> {
        return PostViewHolder(view, onClick, mentionClick, hashtagClick, voteClick)
    }
}
