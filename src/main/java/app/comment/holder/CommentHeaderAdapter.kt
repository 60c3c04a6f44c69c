/*
 * Shows a list of comments whose only possible header is a load-more row. Header clicks go to
 * headerClicked, and each comment row is a CommentViewHolder wired to the given click callbacks.
 * Loading is switched off when the adapter is built, and toggleLoadMore decides whether the header
 * row exists at all.
 */
package app.comment.holder

import android.view.View
import app.comments.model.Comment
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

class CommentHeaderAdapter(
    private val onCommentClick: (Comment, Int) -> Unit,
    private val popupClick: (Comment, View) -> Unit,
    val mentionClick: (mention: Mention) -> Unit,
    val hashtagClick: (hashtag: Hashtag) -> Unit,
    private val headerClicked: () -> Unit
) : BaseEndlessListAdapter2<Comment>(
    emptyViewLayout = R.layout.empty_list_generic,
    loadingItemLayout = R.layout.shimmer_item_comment,
    regularItemLayouts = R.layout.item_wall_comment
) {
    init {
        // Loading is disabled from construction, so the list shows only the items it is given.
        setLoadingEnabled(false)
    }

    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Comment> {
        return LoadMoreViewHolder(view, headerClicked)
    }

    /**
     * Clears the header list before rebuilding it, so calling this with true twice still leaves
     * exactly one load-more row, and calling it with false leaves none.
     */
    fun toggleLoadMore(show: Boolean) {
        headerLayouts.clear()

        if (show) {
            headerLayouts.add(R.layout.load_more_comments)
        }
    }

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Comment> {
        // Threading is fixed to false here, while CommentsAdapter passes its own
        // threadedCommentsEnabled flag.
        return CommentViewHolder(view, false, onCommentClick, popupClick, mentionClick, hashtagClick)
    }
}
