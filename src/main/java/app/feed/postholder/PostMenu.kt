package app.feed.postholder

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.comments.CommentsApi
import app.network.error.FriendRelation
import app.poll.model.Post2
import app.posts.interactions.PostsService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R

/**
 * The "..." menu of a post: report the post, report its highlighted comment, share it, or delete
 * it when it is the user's own. The id of a reported post or comment, or of a deleted post,
 * arrives once the server has taken it.
 */
class PostMenu {

    private val postsService: PostsService = DiscipleApplication.appComponent.postsServiceProvider.get()
    private val commentsApi: CommentsApi = DiscipleApplication.appComponent.commentsApiProvider.get()

    private val postReported = PublishSubject.create<String>()
    private val commentReported = PublishSubject.create<String>()
    private val postDeleted = PublishSubject.create<String>()

    fun postReports(): Observable<String> = postReported

    fun commentReports(): Observable<String> = commentReported

    fun postDeletions(): Observable<String> = postDeleted

    /**
     * Shows the menu on the anchor; the returned stream emits each time "share" is picked.
     */
    fun show(post: Post2, anchor: View): Observable<Unit> {
        val shared = PublishSubject.create<Unit>()
        val comment = post.highlightedPost()
        val popup = PopupMenu(anchor.context, anchor)
        popup.menuInflater.inflate(R.menu.post_menu, popup.menu)
        popup.menu.findItem(R.id.post_menu_report_comment).isVisible = comment != null
        popup.menu.findItem(R.id.post_menu_delete).isVisible = post.author.relation == FriendRelation.SELF
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.post_menu_report -> reportPost(post)
                R.id.post_menu_report_comment -> if (comment != null) reportComment(comment.id)
                R.id.post_menu_share -> shared.onNext(Unit)
                R.id.post_menu_delete -> deletePost(post)
            }
            true
        }
        popup.show()
        return shared
    }

    private fun reportPost(post: Post2) {
        postsService.reportPost(post.id, REPORT_REASON)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Post ${post.id} not reported: ${it.message}") },
                    { postReported.onNext(post.id) })
            }, { Logger.logException(it) })
    }

    private fun deletePost(post: Post2) {
        postsService.deletePost(post.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Post ${post.id} not deleted: ${it.message}") },
                    { postDeleted.onNext(post.id) })
            }, { Logger.logException(it) })
    }

    private fun reportComment(commentId: String) {
        commentsApi.reportComment(ReportCommentRequestDto(commentId, REPORT_REASON))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Comment $commentId not reported: ${it.message}") },
                    { commentReported.onNext(commentId) })
            }, { Logger.logException(it) })
    }

    companion object {
        private const val REPORT_REASON = "inappropriate"
    }
}
