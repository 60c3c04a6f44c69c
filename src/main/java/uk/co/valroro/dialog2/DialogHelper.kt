package uk.co.valroro.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.MainNavigator
import app.subscription.BillingServiceManager
import uk.co.valroro.rollingstones.R

/**
 * The prompts shown when a user without a subscription reaches premium content. Each offers to
 * open the subscriptions, where the user can buy one or close the page again.
 */
object DialogHelper {

    private const val TAG = "subscriptionPrompt"

    @JvmStatic
    fun showPremiumDialog(activity: FragmentActivity, fragmentManager: FragmentManager) {
        show(fragmentManager, "This is for premium members. Would you like to see the subscriptions?")
    }

    /**
     * The billing manager of the screen is the one the subscriptions page buys through.
     */
    @JvmStatic
    fun showNoSubscription(activity: FragmentActivity, billingServiceManager: BillingServiceManager) {
        showSubscriptionDialog(activity, billingServiceManager)
    }

    /**
     * Nothing is shown without an activity.
     */
    @JvmStatic
    fun showSubscriptionDialog(activity: FragmentActivity?, billingServiceManager: BillingServiceManager?) {
        activity ?: return
        show(activity.supportFragmentManager, "This is for subscribers. Would you like to see the subscriptions?")
    }

    /**
     * A prompt already on screen is not shown a second time.
     */
    private fun show(fragmentManager: FragmentManager, message: String) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        SubscriptionPromptDialog.newInstance(message).show(fragmentManager, TAG)
    }

    class SubscriptionPromptDialog : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.premium_label)
                    .setMessage(requireArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(R.string.ok_button) { _, _ -> MainNavigator(requireActivity()).openPayWallFlow(true) }
                    .setNegativeButton(R.string.cancel_button) { dialog, _ -> dialog.dismiss() }
                    .create()
        }

        companion object {
            private const val ARG_MESSAGE = "message"

            fun newInstance(message: String): SubscriptionPromptDialog {
                return SubscriptionPromptDialog().apply { arguments = Bundle().apply { putString(ARG_MESSAGE, message) } }
            }
        }
    }
}
