/*
 * The calls WebviewPresenter makes on the web view screen: loading a url, with or without extra
 * request headers, handing mail, phone and outside links to other apps, and setting its back and
 * forward buttons, progress, zoom and share button.
 */
package uk.co.valroro.activity.webview

import android.net.Uri

/**
 * The web view screen as WebviewPresenter drives it.
 */
interface WebviewMVPView {

    fun loadUrl(url: String)

    fun loadUrl(contactUs: String, headers: MutableMap<String, String>)

    fun clearWebHistory()

    fun launchChooser(uriString: String)

    fun launchDialIntent(parse: Uri)

    fun launchExternalBrowser(url: String?)

    fun setShareIndicatorVisibility(notification: String?)

    fun setProgressValue(newProgress: Int)

    fun setBackButton(enable: Boolean)

    fun setFwdButton(enable: Boolean)

    fun setupMoreButton(visible: Boolean)

    fun setWebcontrolsVisibility(visible: Boolean)

    fun setZoom(enable: Boolean)
}
