package uk.co.valroro.presenter

import app.trackers.AnalyticsTracker.MediaType
import app.ui.fragment.AddCommentView
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.CreateCommentRequest
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.model.ExternalLink
import uk.co.valroro.model.Sticker
import java.util.Locale

/**
 * Sends what is written in the comment bar of an asset (a post or a file): text with an optional
 * attachment and link preview, or a sticker. A comment written as a reply goes to the comment it
 * answers instead of the asset. The send button stays off while a comment is on its way.
 * hashtagColor is the colour hashtags are shown in.
 */
class AddCommentPresenter(
        private val assetId: Long,
        private val view: AddCommentView,
        private val assetType: AssetType,
        hashtagColor: Int
) {

    private val discipleApi: DiscipleApi by lazy { DiscipleApplication.appComponent.discipleApiProvider.get() }
    private val bag = CompositeDisposable()
    private var replyToCommentId: Long? = null

    fun onViewReady() {
        view.toggleSendButtonEnabled(true)
        view.showStickersIcon(true)
    }

    fun stop() {
        bag.clear()
    }

    fun setReplyToCommentId(commentId: Long) {
        replyToCommentId = commentId
    }

    fun cancelReply() {
        replyToCommentId = null
    }

    /**
     * attachmentType is the attachment's media type in lower case ("photo", "video", "gif");
     * mentions are the ids of the people picked for the @mentions in the text.
     */
    fun postComment(text: String?, attachment: Attachment?, mentions: List<Long>, preview: ExternalLink?,
                    attachmentType: String?, onPosted: (CreateCommentResponse) -> Unit) {
        val mediaType = MediaType.values().firstOrNull { it.name.toLowerCase(Locale.ROOT) == attachmentType }
        val request = CreateCommentRequest(text.orEmpty(), mediaType)
        attachment?.addTo(request)
        preview?.url?.let { request.setExternalLinkUrl(it) }
        request.mentionedUserIds.addAll(mentions)
        send(request, onPosted)
    }

    fun postSticker(sticker: Sticker, onPosted: () -> Unit) {
        send(StickerCommentRequest(sticker.id)) { view.refreshComments(it); onPosted() }
    }

    private fun send(request: CreateCommentRequest, onPosted: (CreateCommentResponse) -> Unit) {
        view.toggleSendButtonEnabled(false)
        val parentId = replyToCommentId
        // A reply is a comment on the comment it answers.
        val path = if (parentId != null) COMMENTS_ASSET else assetType.name
        val id = parentId ?: assetId
        bag.add(Observable.fromCallable { discipleApi.createComment(path, id, request) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // The server has stored the comment: nothing is left to upload, so the screens
                    // reload their list (the post's reads isUploading, the article's isSuccess).
                    response.isUploading = false
                    response.isSuccess = false
                    response.parentId = parentId
                    view.toggleSendButtonEnabled(true)
                    onPosted(response)
                }, { error ->
                    view.toggleSendButtonEnabled(true)
                    view.showError(error.message ?: error.toString())
                }))
    }

    /**
     * A comment that is one sticker.
     */
    private class StickerCommentRequest(
            @SerializedName("sticker_id") val stickerId: Long
    ) : CreateCommentRequest("", null)

    companion object {
        private const val COMMENTS_ASSET = "comments"
    }
}
