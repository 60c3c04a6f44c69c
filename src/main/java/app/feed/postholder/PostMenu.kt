package app.feed.postholder

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.comments.CommentsApi
import app.network.error.FriendRelation
import app.kernel.Either
import app.kernel.flatMap
import app.poll.model.Post2
import app.posts.PostsApi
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
 * The "..." menu of a post: report the post, report its highlighted comment, share it, delete
 * it when it is the user's own, or turn its notifications off or on. The id of a reported post or
 * comment, of a deleted post, or of a post whose notifications changed arrives once the server has
 * taken it; the menu shows once the post's notification state is loaded.
 */
class PostMenu {

    private val postsService: PostsService = DiscipleApplication.appComponent.postsServiceProvider.get()
    private val commentsApi: CommentsApi = DiscipleApplication.appComponent.commentsApiProvider.get()
    /** Its sharePost creates the post's notification block (app.posts.retrofit.PostsServiceImpl). */
    private val postsApi: PostsApi = DiscipleApplication.appComponent.postsApiProvider.get()

    private val postReported = PublishSubject.create<String>()
    private val commentReported = PublishSubject.create<String>()
    private val postDeleted = PublishSubject.create<String>()
    private val menuLoaded = PublishSubject.create<Post2>()
    private val notificationBlocked = PublishSubject.create<Long>()

    fun postReports(): Observable<String> = postReported

    fun commentReports(): Observable<String> = commentReported

    fun postDeletions(): Observable<String> = postDeleted

    fun menuLoads(): Observable<Post2> = menuLoaded

    fun notificationBlocks(): Observable<Long> = notificationBlocked

    /**
     * Shows the menu on the anchor; the returned stream emits each time "share" is picked.
     */
    fun show(post: Post2, anchor: View): Observable<Unit> {
        val shared = PublishSubject.create<Unit>()
        postsService.checkPost(post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> popup(post, anchor, shared, result.fold({ null }, { it })) }, { Logger.logException(it) })
        return shared
    }

    /** The menu; blocked is whether the post's notifications are off, null when unknown. */
    private fun popup(post: Post2, anchor: View, shared: PublishSubject<Unit>, blocked: Boolean?) {
        val comment = post.highlightedPost()
        val popup = PopupMenu(anchor.context, anchor)
        popup.menuInflater.inflate(R.menu.post_menu, popup.menu)
        popup.menu.findItem(R.id.post_menu_report_comment).isVisible = comment != null
        popup.menu.findItem(R.id.post_menu_delete).isVisible = post.author.relation == FriendRelation.SELF
        popup.menu.findItem(R.id.post_menu_notifications).isVisible = blocked != null
        if (blocked == true) popup.menu.findItem(R.id.post_menu_notifications).setTitle(R.string.post_menu_notifications_on)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.post_menu_report -> reportPost(post)
                R.id.post_menu_report_comment -> if (comment != null) reportComment(comment.id)
                R.id.post_menu_share -> shared.onNext(Unit)
                R.id.post_menu_delete -> deletePost(post)
                R.id.post_menu_notifications -> changeNotifications(post, blocked == true)
            }
            true
        }
        popup.show()
        menuLoaded.onNext(post)
    }

    /** Turns the post's notifications on (deletes its block) or off (creates one). */
    private fun changeNotifications(post: Post2, blocked: Boolean) {
        val call = if (blocked) postsService.deletePostNotificationBlock(post.id)
            else postsApi.sharePost(post.id).map { result -> result.flatMap { Either.Success(post.id) } }
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Post ${post.id} notifications not changed: ${it.message}") },
                    { notificationBlocked.onNext(post.id.toLong()) })
            }, { Logger.logException(it) })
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
