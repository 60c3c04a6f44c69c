package uk.co.valroro.activity.webview

import android.net.Uri
import javax.inject.Provider
import uk.co.valroro.model.AuthenticationToken

/**
 * Drives the web view screen: what it loads and how, which links leave it, its back/forward
 * controls, its loading bar and its share button.
 */
class WebviewPresenter(private val view: WebviewMVPView, private val interactor: WebviewInteractor) {

    private var url: String = ""
    private var showSharing = false
    private var showButtons = false
    private var allowZoom = false
    private var extLinksInBrowser = false
    private var showLoading = false
    private var shareTitle: String? = null
    private var showShareTitle = false

    private var linkhost: String = ""
    private var shareUrl: String? = null
    private var paused = false

    /**
     * Set once a url has been loaded; the first page to finish then clears the history, so back
     * never returns to the blank page the view started on.
     */
    private var clearHistoryOnFinish = false

    fun setUrl(url: String) {
        this.url = url
    }

    fun getUrl(): String = url

    fun setShowSharing(showSharing: Boolean) {
        this.showSharing = showSharing
    }

    fun isSharingEnabled(): Boolean = showSharing

    fun setShowButtons(showButtons: Boolean) {
        this.showButtons = showButtons
    }

    fun setAllowZoom(allowZoom: Boolean) {
        this.allowZoom = allowZoom
    }

    fun setExtLinksInBrowser(extLinksInBrowser: Boolean) {
        this.extLinksInBrowser = extLinksInBrowser
    }

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    fun setShareTitle(shareTitle: String?) {
        this.shareTitle = shareTitle
    }

    fun setShowShareTitle(showShareTitle: Boolean) {
        this.showShareTitle = showShareTitle
    }

    /**
     * The title shared with the link, or null when the screen shares the link alone.
     */
    fun getShareTitle(): String? = if (showShareTitle) shareTitle else null

    /**
     * Applies the arguments to the screen's controls; call after the setters.
     */
    fun start() {
        view.setWebcontrolsVisibility(showButtons)
        view.setupMoreButton(showSharing)
        view.setZoom(allowZoom)
        view.setBackButton(false)
        view.setFwdButton(false)
    }

    /**
     * Loads the url. Pages of the app's own host (linkhost) are loaded signed with the session's
     * headers, so they open as the signed-in user; any other page is loaded as it is.
     */
    fun initialize(authenticationProvider: Provider<AuthenticationToken>, linkhost: String) {
        this.linkhost = linkhost
        if (url.isEmpty()) return
        clearHistoryOnFinish = true
        if (interactor.isOnHost(url, linkhost)) {
            view.loadUrl(url, interactor.authHeaders(authenticationProvider.get()))
        } else {
            view.loadUrl(url)
        }
    }

    fun onPageFinished(canGoBack: Boolean, canGoForward: Boolean) {
        if (clearHistoryOnFinish) {
            clearHistoryOnFinish = false
            view.clearWebHistory()
        }
        view.setBackButton(canGoBack)
        view.setFwdButton(canGoForward)
        if (showLoading) {
            view.setProgressValue(100)
        }
        // The page's markup comes back through showHtml, which finds the link to share.
        if (showSharing) {
            view.loadUrl(interactor.pageSourceScript())
        }
    }

    /**
     * mailto: links open the mail chooser and tel: links the dialler. With extLinksInBrowser,
     * links to another host than the page's open in the browser. Everything else stays in the
     * web view.
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url == null) return false
        return when {
            interactor.isMailLink(url) -> {
                view.launchChooser(url)
                true
            }
            interactor.isPhoneLink(url) -> {
                view.launchDialIntent(Uri.parse(url))
                true
            }
            extLinksInBrowser && interactor.hostOf(url) != interactor.hostOf(this.url) -> {
                view.launchExternalBrowser(url)
                true
            }
            else -> false
        }
    }

    fun onProgressChanged(newProgress: Int) {
        if (showLoading) {
            view.setProgressValue(newProgress)
        }
    }

    /**
     * Called from the page's script with its markup: shares the page's own link when it declares
     * one, else the url that was opened.
     */
    fun showHtml(html: String) {
        shareUrl = interactor.findShareUrl(html) ?: url
        if (!paused) {
            view.setShareIndicatorVisibility(shareUrl)
        }
    }

    fun onPause() {
        paused = true
    }

    /**
     * The share button is put back, since the screen shown in between may have changed the
     * toolbar.
     */
    fun onResume() {
        paused = false
        if (showSharing && shareUrl != null) {
            view.setShareIndicatorVisibility(shareUrl)
        }
    }
}
