package app.client.core.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.navigation.MainNavigator
import uk.co.valroro.rollingstones.R

/**
 * The offer of premium access that links lead to, and the web pages they open.
 */
class PremiumDialog(private val activity: FragmentActivity) {

    /**
     * When the app has just been started for this link there is no screen to come back to, so
     * the paywall opens straight away; otherwise the user is asked first.
     */
    fun show(appWasDead: Boolean) {
        if (appWasDead) {
            MainNavigator(activity).openPayWallFlow(true)
            return
        }
        AlertDialog.Builder(activity)
                .setTitle(R.string.premium_label)
                .setMessage("This is for premium members. Would you like to see the subscriptions?")
                .setPositiveButton(R.string.ok_button) { _, _ -> MainNavigator(activity).openPayWallFlow(true) }
                .setNegativeButton(R.string.cancel_button) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun openWebView(url: String, showNavigationButtons: Boolean, showProgressBarOnLoading: Boolean,
                    showBackWhenRedirectToDifferentHost: Boolean, enableCache: Boolean,
                    showTransparentAppBar: Boolean, shareTitle: String) {
        MainNavigator(activity).openWebView(url, showNavigationButtons, showProgressBarOnLoading,
                showBackWhenRedirectToDifferentHost, enableCache, showTransparentAppBar, shareTitle)
    }
}
