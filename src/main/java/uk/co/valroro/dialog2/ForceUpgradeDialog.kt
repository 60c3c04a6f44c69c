package uk.co.valroro.dialog2

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import uk.co.valroro.rollingstones.R

/**
 * Tells the user this version of the app is no longer supported. It can't be dismissed: the only
 * way on is the upgrade button, which opens the app's store page (builds distributed outside the
 * store are updated by their distributor, so they get no store page) and then runs the
 * activity's listener.
 */
class ForceUpgradeDialog : DialogFragment() {

    private var onUpgradeClickListener: View.OnClickListener? = null

    fun setOnUpgradeClickListener(listener: View.OnClickListener) {
        onUpgradeClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.force_upgrade_title)
            .setMessage(R.string.force_upgrade_message)
            .setPositiveButton(R.string.force_upgrade_button, null)
            .create()
        // The button is wired after the dialog is shown, so a tap does not close the dialog.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view ->
                // Read at tap time: the activity may have replaced the arguments since.
                val enterpriseDistribution = arguments?.getBoolean(ARG_ENTERPRISE_DISTRIBUTION) ?: false
                if (!enterpriseDistribution) {
                    openStorePage()
                }
                onUpgradeClickListener?.onClick(view)
            }
        }
        return dialog
    }

    private fun openStorePage() {
        val packageName = requireActivity().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app on the device: the store's web page instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    companion object {
        private const val ARG_ENTERPRISE_DISTRIBUTION = "ARG_ENTERPRISE_DISTRIBUTION"

        fun createArguments(enterpriseDistribution: Boolean): Bundle {
            return Bundle().apply { putBoolean(ARG_ENTERPRISE_DISTRIBUTION, enterpriseDistribution) }
        }

        fun newInstance(enterpriseDistribution: Boolean): ForceUpgradeDialog {
            return ForceUpgradeDialog().apply { arguments = createArguments(enterpriseDistribution) }
        }
    }
}
