package app.navigation

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import uk.co.valroro.rollingstones.R

/**
 * The in-app router for links. A link to the app's own host, or a deeplink:// link, opens the
 * screen of the navigation graph that declares it; any other web address opens in the in-app web
 * view. Anything else, such as a mailto link, is left to the caller.
 */
class NavHelper {

    /**
     * Returns true when the link was opened in the app. shareable is false for secret content: its
     * web view then keeps no cache and offers no way back to a page on another host.
     */
    fun handleUrl(activity: FragmentActivity?, navController: NavController, url: String?, shareable: Boolean): Boolean {
        if (activity == null || url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        val deepLink = when {
            uri.scheme == DEEP_LINK_SCHEME -> uri
            uri.host == activity.getString(R.string.linkhost) -> Uri.parse("$DEEP_LINK_SCHEME:/${uri.path ?: ""}")
            else -> null
        }
        if (deepLink != null && navController.graph.hasDeepLink(deepLink)) {
            navController.navigate(deepLink)
            return true
        }
        if (uri.scheme == "http" || uri.scheme == "https") {
            MainNavigator(activity).openWebView(url, false, false, shareable, shareable, true, "")
            return true
        }
        return false
    }

    /**
     * Opens the link in the app where handleUrl can, and in the browser otherwise. Without a nav
     * controller, the one of the activity's nav host is used.
     */
    fun openLink(activity: FragmentActivity, navController: NavController?, url: String?, shareable: Boolean) {
        val controller = navController
                ?: (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.navController
        if (controller != null && handleUrl(activity, controller, url, shareable)) {
            return
        }
        MainNavigator(activity).openBrowser(url)
    }

    companion object {
        private const val DEEP_LINK_SCHEME = "deeplink"
    }
}
