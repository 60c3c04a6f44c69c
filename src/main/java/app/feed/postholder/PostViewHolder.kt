package app.feed.postholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.poll.model.Post2
import uk.co.valroro.domain.posts.PostsViewHolder
import uk.co.valroro.view.CustomEllipsizeTextView

/**
 * A post row of a feed, and the post on top of its comments. The owner of the row decides
 * whether the group name and the footer show.
 */
class PostViewHolder(
        root: View,
        onViewClick: (Post2, Int, View) -> Unit,
        mentionClick: (Mention) -> Unit,
        hashtagClick: (Hashtag) -> Unit,
        voteClick: (Long, Post2) -> Unit
) : PostsViewHolder(root, onViewClick, mentionClick, hashtagClick, voteClick) {

    val showMore2: TextView
        get() = showMore

    val content2: CustomEllipsizeTextView
        get() = content

    val mainHighlightedContainer2: View
        get() = mainHighlightedContainer

    val bottomDivider2: View
        get() = bottomDivider

    val postMenuButton2: RelativeLayout
        get() = postMenuButton

    /**
     * Takes effect when the row is next bound.
     */
    @JvmName("applySubscribed")
    fun setSubscribed(subscribed: Boolean) {
        isSubscribed = subscribed
    }

    @JvmName("applyDisplayGroupName")
    fun setDisplayGroupName(display: Boolean) {
        displayGroupName = display
    }
}
