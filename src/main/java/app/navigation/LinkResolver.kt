package app.navigation

import android.net.Uri
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R

/**
 * Sorts a link by what opens it.
 */
object LinkResolver {

    enum class LinkType { mail, web, tel, deeplink }

    /**
     * A deeplink: address or one on the app's own host opens in the app; anything that is not
     * mail or a phone number is a web link.
     */
    fun type(url: String): LinkType {
        val uri = Uri.parse(url)
        return when {
            uri.scheme == "mailto" -> LinkType.mail
            uri.scheme == "tel" -> LinkType.tel
            uri.scheme == "deeplink" -> LinkType.deeplink
            uri.host != null && uri.host == DiscipleApplication.getInstance().getString(R.string.linkhost) -> LinkType.deeplink
            else -> LinkType.web
        }
    }
}
