/*
 * Drives a post's comment screen: the post is the first section header, an optional load-more row
 * may follow it, and comments come after that. The post and the subscribed flag are kept in fields
 * and pushed into PostHeaderViewHolder on every bind. Every list replacement goes through the
 * overridden update, which first clears the click subscriptions. setCommentReplies splices a
 * fetched page of replies in directly after its parent, and removeComment drops a comment together
 * with its direct replies.
 */
package app.comment.holder

import android.view.View
import app.comments.model.Comment
import app.comments.mapping.CommentRepliesReponse
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import app.poll.model.Post2 as Post
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R
import java.util.ArrayList
import java.util.HashSet

class CommentsAdapter(
    val onCommentClick: (Comment, Int) -> Unit,
    val popupClick: (Comment, View) -> Unit,
    val onHeaderClick: (Post, Int, View) -> Unit,
    val mentionClick: (mention: Mention) -> Unit,
    val hashtagClick: (hashtag: Hashtag) -> Unit,
    val voteClick: (commentId: Long, newVote: Post) -> Unit,
    val loadMoreClicked: () -> Unit,
    val threadedCommentsEnabled: Boolean
) : BaseEndlessListAdapter2<Comment>(
    emptyViewLayout = R.layout.empty_list_generic,
    loadingItemLayout = R.layout.shimmer_item_comment,
    sectionHeadersAdapters = mutableListOf(R.layout.item_post_adapter),
    regularItemLayouts = R.layout.item_wall_comment
) {
    /**
     * Emptied on every update and by clearSubscriptions, so it only ever holds subscriptions made
     * for the list currently shown.
     */
    val clickSubscriptions = CompositeSubscription()
    /**
     * Only setHeaderPost writes this, and onBindViewHolder reads it; while it is null, the header
     * is bound without post content.
     */
    var post: Post? = null
        private set
    /**
     * Not applied when set; it reaches the header only at its next bind, through
     * setDisplayGroupName.
     */
    private var subscribed: Boolean = false

    init {
        setLoadingEnabled(false)
    }

    /**
     * Does not notify the adapter, so the header keeps its old look until something rebinds it.
     */
    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    /**
     * The post header stays at index 0 and load-more at index 1, which matches the index test in
     * createHeaderViewHolder.
     */
    fun toggleLoadMore(visible: Boolean) {
        headerLayouts.clear()

        if (visible) {
            headerLayouts.addAll(mutableListOf(R.layout.item_post_adapter, R.layout.load_more_comments))
        } else {
            headerLayouts.add(R.layout.item_post_adapter)
        }
        notifyDataSetChanged()
    }

    fun clearSubscriptions() {
        clickSubscriptions.clear()
    }

    fun setHeaderPost(post: Post) {
        this.post = post
        notifyDataSetChanged()
    }

    fun setPost(post: Post) {
        setHeaderPost(post)
    }

    /**
     * The account's subscription decides how the post on top is shown.
     */
    fun setAccountInfo(subscribed: Boolean) {
        setSubscribed(subscribed)
    }

    /**
     * Replaces the whole list, and the overridden update clears click subscriptions first.
     */
    fun setComments(comments: List<Comment>) {
        update(EndlessList.LoadedState(comments))
    }

    /**
     * The load-more row shows while a next page is there, that is while its url is known.
     */
    fun setNextPageState(nextPageUrl: String?) {
        toggleLoadMore(nextPageUrl != null)
    }

    fun updateComment(comment: Comment) {
        updateItem(comment)
    }

    override fun update(newList: EndlessList<Comment>) {
        clearSubscriptions()
        // Old subscriptions are dropped before the base class binds the new list.
        super.update(newList)
    }


    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Comment> {
        // the first header is the post, any further one is the load-more row
        return if (index == 0) {
            PostHeaderViewHolder(view, onHeaderClick, mentionClick, hashtagClick, voteClick)
        } else {
            LoadMoreViewHolder(view, loadMoreClicked)
        }
    }

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Comment> {
        return CommentViewHolder(view, threadedCommentsEnabled, onCommentClick, popupClick, mentionClick, hashtagClick)
    }

    /**
     * The header state is set before delegating to the base bind, so it is in place when that bind
     * runs. setSubscribed is always passed true, whatever the subscribed field holds.
     */
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Comment>, position: Int) {
        if (holder is PostHeaderViewHolder) {
            holder.setPost(post)
            holder.postViewHolder.setDisplayGroupName(subscribed)
            holder.postViewHolder.setSubscribed(true)
        }
        super.onBindViewHolder(holder, position)
    }


    /**
     * Take parent P with replies a(t1) and b(t2), and a response holding b and c(t3). With
     * newComment false, the result is [P, a, b, c], because a is kept and everything is sorted by
     * time. With newComment true, a is dropped, giving [P, b, c]. Only items whose parentId equals
     * commentId are replaced.
     */
    fun setCommentReplies(replies: CommentRepliesReponse, commentId: String, newComment: Boolean) {
        //get data
        val parent = getItemById(commentId)

        // An unknown parent or an empty response leaves the list untouched, so existing replies
        // stay.
        if (parent == null || replies.comments.isEmpty()) return


        val newReplies = ArrayList(replies.comments)
        val oldReplies = mutableListOf<Comment>()

        val loadedIds = HashSet<String>()
        for (comment in newReplies) {
            loadedIds.add(comment.id)
        }


        val data = ArrayList(currentItems)

        for (comment in data) {
            if (comment.parentId == commentId) {
                oldReplies.add(comment)
                if (!loadedIds.contains(comment.id) && !newComment) newReplies.add(comment)
            }
        }
        newReplies.sortWith(CommentComparator)

        // This index is taken before the old replies are removed, so it stays correct only while
        // those replies sit after the parent.
        val parentIndex = data.indexOf(parent)

        data[parentIndex].setReplies(replies)

        data.removeAll(oldReplies)

        data.addAll(parentIndex + 1, newReplies)

        update(EndlessList.LoadedState(data))

    }


    /**
     * Sorts by createdAt, earliest first; the sort is stable, so equal times keep their order.
     */
    object CommentComparator : Comparator<Comment> {
        override fun compare(o1: Comment, o2: Comment): Int {
            return o1.createdAt.compareTo(o2.createdAt)
        }
    }

    /**
     * Matches the comment and its direct children only; replies nested deeper are not collected.
     */
    fun removeComment(comment: Comment) {
        val list = mutableListOf<Comment>()

        currentItems.forEach {
            if (it.id == comment.id || it.parentId == comment.id)
                list.add(it)
        }

        removeItems(list)
    }


}
