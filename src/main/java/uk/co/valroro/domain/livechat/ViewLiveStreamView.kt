package uk.co.valroro.domain.livechat

/**
 * The live stream screen as its view model sees it: it closes the comment dialog once a comment
 * went out, and shows an alert when one could not be sent.
 */
interface ViewLiveStreamView {
    fun dissmisPostCommentDialog()

    fun showAlert(title: String, message: String)
}
