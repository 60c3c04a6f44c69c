/*
 * Lets the commenting bar be driven without its views being known: callers read the preview URL
 * and progress indicator from it, open the media or GIF pickers, and push errors, send-button
 * state, stickers, attachments and refreshed comments back.
 */
package app.ui.fragment

import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.presenter.Attachment
import uk.co.valroro.presenter.ProgressIndicator

/**
 * The commenting bar as AddCommentPresenter and AttachMediaPresenter drive it.
 */
interface AddCommentView {

    fun getPreviewUrl(): String?

    fun progressIndicator(): ProgressIndicator?

    fun startMediaPicker()

    fun startGiphyPicker()

    fun showError(text: String)

    fun toggleSendButtonEnabled(enabled: Boolean)

    fun refreshComments(createCommentResponse: CreateCommentResponse)

    fun showStickersIcon(enabled: Boolean)

    fun showAttachment(attachment: Attachment)

    fun removeAttachment(attachment: Attachment)

    fun showAttachReplaceWarning(f: () -> Unit)
}
