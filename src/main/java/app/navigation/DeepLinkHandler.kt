package app.navigation

import android.net.Uri
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.extensions.navigateToDeepLink
import app.subscription.SubscriptionStatusManager
import app.ui.SnackbarHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.EventDirection
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.common.LeftIconMode
import javax.inject.Inject
import app.client.core.dialog.PremiumDialog

class DeepLinkHandler(
    val context: FragmentActivity? = null,
    private val navController: NavController? = null
) {

    /**
     * Filled by the app component in init; only openPayWallActivity reads it.
     */
    @Inject
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private var baseDeeplinkUrl = "deeplink://"

    fun openGroupImmersive(groupId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}groupImmersive/$groupId")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openMusicTrack(albumId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}music/$albumId")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }


    /**
     * Does nothing when there is no context; appWasDead is passed on to the dialog's show.
     */
    fun openPremium(appWasDead: Boolean) {
        context?.let { PremiumDialog(context).show(appWasDead) }
    }

    /**
     * Premium users are sent to landing and shown a snackbar; everyone else gets the premium
     * dialog with appWasDead always false, whatever was passed in.
     */
    fun openPayWallActivity(appWasDead: Boolean) {
        if (subscriptionStatusManager.isPremium()) {
            openLanding(appWasDead)
            SnackbarHelper(context).showSnackbar("You're already a premium user")
        } else {
            openPremium(false)
        }
    }

    fun openFMConversation(conversationId: Long, appWasDead: Boolean = false) {
        val uri = Uri.parse("${baseDeeplinkUrl}messages/$conversationId")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openPost(postId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}post/$postId")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    /**
     * A null path becomes an empty URL; does nothing without a context.
     */
    fun openWebView(path: String?, shareable: Boolean = false) {
        context?.let {
            val url = path ?: ""
            PremiumDialog(context).openWebView(url, false, false, shareable, true, true, "")
        }
    }

    /**
     * Opens a link of a post in activity: one of the app's own is navigated to, any other shows in
     * the web view, with sharing offered when shareable.
     */
    fun open(activity: FragmentActivity, navController: NavController?, url: String, shareable: Boolean) {
        // A new handler is built for the given activity so that navigation and dialogs use it; the
        // passed navController wins, with this instance's as the fallback.
        val handler = DeepLinkHandler(activity, navController ?: this.navController)
        // Only URLs that LinkResolver classes as deeplink are navigated; every other URL opens in
        // the web view.
        if (LinkResolver.type(url) == LinkResolver.LinkType.deeplink) {
            handler.navigateTo(Uri.parse(url))
        } else {
            handler.openWebView(url, shareable)
        }
    }

    fun openGroup(groupId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}group/$groupId")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }


    fun openLanding(appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}landing")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openLive(appWasDead: Boolean = false) {
        val uri = Uri.parse("${baseDeeplinkUrl}live")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openArchive(archiveFolderId: Long, archiveSectionTag: String, appWasDead: Boolean) {
        val uri =
            Uri.parse("${baseDeeplinkUrl}archive/$archiveSectionTag/$archiveFolderId/${LeftIconMode.BACK}")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }


    /**
     * eventDirection is written into the path by its string form, after the id.
     */
    fun openEvent(eventId: Long, eventDirection: EventDirection, appWasDead: Boolean) {
        val uri =
            Uri.parse("${baseDeeplinkUrl}event/$eventId/$eventDirection")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openEvents(appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}events")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openFM(currentTab: Int, appWasDead: Boolean = false) {
        val uri = Uri.parse("${baseDeeplinkUrl}fm/$currentTab")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }

    fun openArticle(articleId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}articles/$articleId//true")
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            navigateTo(uri)
        }
    }


    // Selects the notifications tab, then navigates to the uri after a short delay
    private fun openNotificationsSection(uri: Uri) {
        // If the activity has no bottom_nav_view, the tab switch is skipped but navigation is
        // still posted.
        context?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
            ?.setSelectedItemId(R.id.notifications)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the NavController is resolved when the runnable runs, not when it is posted.
        Handler().postDelayed({
            (navController
                ?: context?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment)?.findNavController())?.navigateToDeepLink(
                uri
            )
        }, 10)
    }

    /**
     * The constructor's navController takes precedence over the nav_host_fragment lookup; when
     * neither is available the call does nothing.
     */
    private fun navigateTo(uri: Uri) {
        (navController ?: context?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment)
            ?.findNavController())?.navigateToDeepLink(
            uri
        )
    }


}
