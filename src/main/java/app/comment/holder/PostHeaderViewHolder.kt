/*
 * Header row that draws the post above its comments by wrapping a PostViewHolder on the same root
 * view. The post is stored by setPost and drawn in bindHeaderView. That bind then trims the card
 * for this screen: it hides padding, show-more, the highlight area and the menu, shows the full
 * text and the divider, and forces subscribed display.
 */
package app.comment.holder

import android.view.View
import app.comments.model.Comment
import app.feed.postholder.PostViewHolder
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.poll.model.Post2 as Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2

class PostHeaderViewHolder(
    private val rootView: View,
    private val viewClick: (post: Post, position: Int, view: View) -> Unit,
    private val onMentionClick: (mention: Mention) -> Unit,
    private val onHashtagClick: (hashtag: Hashtag) -> Unit,
    private val onVoteClick: (commentId: Long, newVote: Post) -> Unit

) : BaseEndlessListViewHolder2<Comment>(rootView) {

    /**
     * Public so the adapter can set display flags on it before each bind.
     */
    val postViewHolder = PostViewHolder(rootView, viewClick, onMentionClick, onHashtagClick, onVoteClick)

    private var post: Post? = null

    fun setPost(post: Post?) {
        this.post = post
    }

    override fun bindHeaderView() {
        // With a null post, the content bind is skipped, but the view adjustments below still run.
        post?.let { postViewHolder.bindCustomView(it) }
        postViewHolder.bottomPadding.visibility = View.GONE
        postViewHolder.showMore2.visibility = View.GONE
        // Combined with hiding show-more, this lifts the line limit so the full post text shows.
        postViewHolder.content2.maxLines=Int.MAX_VALUE
        postViewHolder.mainHighlightedContainer2.visibility=View.GONE
        postViewHolder.bottomDivider2.visibility=View.VISIBLE
        postViewHolder.postMenuButton2.visibility=View.GONE
        // Called after the content bind, so subscribed display is in effect whenever this header
        // is bound.
        postViewHolder.setSubscribed(true)
    }
}
