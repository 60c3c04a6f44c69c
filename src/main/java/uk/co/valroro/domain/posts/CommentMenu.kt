/*
 * Builds a PopupMenu for one comment from the current user: delete for the author or an artist,
 * report for anyone who is not the author, including when there is no user. A chosen item calls
 * CommentsApi on the io scheduler and handles the result on the main thread: the failure branch
 * logs a warning, the success branch emits the comment id on the matching subject, and an error is
 * logged. The subjects are PublishSubjects, so only subscribers present when the call finishes get
 * the id.
 */
package uk.co.valroro.domain.posts

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.comments.CommentsApi
import app.comments.model.Comment
import app.navigation.UserHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.logging.Logger
import uk.co.valroro.rollingstones.R

/**
 * The "…" menu of a comment. The author, and an artist on any comment, can delete it; anyone
 * else can report it. The id of a deleted comment arrives on onDeleted once the server has
 * deleted it, and the id of a reported one on onReported once the report is filed.
 */
open class CommentMenu {

    private val commentsApi: CommentsApi = DiscipleApplication.appComponent.commentsApiProvider.get()
    private val userHelper: UserHelper = DiscipleApplication.appComponent.userHelperProvider.get()

    private val deleted = PublishSubject.create<String>()
    private val reported = PublishSubject.create<String>()

    fun onDeleted(): Observable<String> = deleted

    fun onReported(): Observable<String> = reported

    fun show(comment: Comment, anchor: View) {
        val user = userHelper.currentUser()
        // The user id becomes a string to compare with the author's id; no user is never the
        // author.
        val isAuthor = user != null && user.id.toString() == comment.author.id
        // An artist gets both items on another's comment and only delete on their own.
        val canDelete = isAuthor || user?.isArtist() == true

        val popup = PopupMenu(anchor.context, anchor)
        if (canDelete) popup.menu.add(0, ITEM_DELETE, 0, R.string.comment_menu_delete)
        // Orders 0 and 1 put delete above report when both appear.
        if (!isAuthor) popup.menu.add(0, ITEM_REPORT, 1, R.string.comment_menu_report)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ITEM_DELETE -> delete(comment)
                ITEM_REPORT -> report(comment)
            }
            // Every click counts as handled.
            true
        }
        popup.show()
    }

    private fun delete(comment: Comment) {
        // The subscription is not kept, so a started call runs to its end.
        commentsApi.deleteComment(comment.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Comment ${comment.id} not deleted: ${it.message}") },
                    { deleted.onNext(comment.id) })
            }, { Logger.logException(it) })
    }

    private fun report(comment: Comment) {
        // Every report sends the same REPORT_REASON.
        commentsApi.reportComment(ReportCommentRequestDto(comment.id, REPORT_REASON))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Logger.warn("Comment ${comment.id} not reported: ${it.message}") },
                    { reported.onNext(comment.id) })
            }, { Logger.logException(it) })
    }

    companion object {
        private const val ITEM_DELETE = 1
        private const val ITEM_REPORT = 2
        private const val REPORT_REASON = "inappropriate"
    }
}
