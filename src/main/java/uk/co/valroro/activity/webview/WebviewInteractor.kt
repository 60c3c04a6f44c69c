package uk.co.valroro.activity.webview

import android.net.Uri
import uk.co.valroro.model.AuthenticationToken

/**
 * The rules the web view follows for links: which ones leave the web view, which host is the
 * app's own, the headers that sign the app's own pages, and the share link a page declares.
 */
class WebviewInteractor {

    fun isMailLink(url: String): Boolean = url.startsWith(MAILTO, ignoreCase = true)

    fun isPhoneLink(url: String): Boolean = url.startsWith(TEL, ignoreCase = true)

    fun hostOf(url: String?): String? = url?.let { Uri.parse(it).host }

    /**
     * True when url points at linkhost or one of its subdomains.
     */
    fun isOnHost(url: String, linkhost: String): Boolean {
        val host = hostOf(url) ?: return false
        return host.equals(linkhost, ignoreCase = true) || host.endsWith(".$linkhost", ignoreCase = true)
    }

    /**
     * The session headers, or none when there is no signed-in session.
     */
    fun authHeaders(token: AuthenticationToken?): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        if (token?.secretId != null && token.secret != null) {
            token.asHeaders().forEach { headers[it.name] = it.value }
        }
        return headers
    }

    /**
     * The page's own share link: its og:url meta tag, else its canonical link, else null.
     */
    fun findShareUrl(html: String?): String? {
        if (html == null) return null
        return OG_URL.find(html)?.groupValues?.get(1)
            ?: CANONICAL.find(html)?.groupValues?.get(1)
    }

    /**
     * Script that hands the page's markup to the "HtmlViewer" interface the fragment registers.
     */
    fun pageSourceScript(): String =
        "javascript:window.HtmlViewer.showHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');"

    companion object {
        private const val MAILTO = "mailto:"
        private const val TEL = "tel:"
        private val OG_URL = Regex("<meta[^>]*property=[\"']og:url[\"'][^>]*content=[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
        private val CANONICAL = Regex("<link[^>]*rel=[\"']canonical[\"'][^>]*href=[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
    }
}
