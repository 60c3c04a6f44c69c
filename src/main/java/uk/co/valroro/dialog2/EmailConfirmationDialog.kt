/*
 * Shows a confirmation reminder naming the given address, or a generic phrase when there is none,
 * with a button that passes the same address on to ChangeEmailDialogFragment. Both this dialog and
 * the change-email dialog are shown only while the fragment manager has not saved its state. show
 * also refuses a second copy under the same tag.
 */
package uk.co.valroro.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import uk.co.valroro.rollingstones.R

/**
 * Tells the user to confirm their email address before going on, and offers to change the
 * address the confirmation goes to.
 */
class EmailConfirmationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val email = arguments?.getString(ARG_EMAIL)
        // Both null and empty fall back to the generic phrase.
        val address = if (email.isNullOrEmpty()) "your email address" else email
        return AlertDialog.Builder(requireActivity())
                .setTitle("Confirm your email")
                .setMessage("Please confirm $address first. Follow the link in the email we sent you.")
                .setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
                .setNeutralButton("Change email") { _, _ -> openChangeEmail(email) }
                .create()
    }

    private fun openChangeEmail(email: String?) {
        val fragmentManager = parentFragmentManager
        // Showing a dialog commits a fragment transaction, which throws once state has been saved,
        // so in that case the tap is ignored.
        if (fragmentManager.isStateSaved) return
        ChangeEmailDialogFragment().apply {
            // The email may be null; it is passed on exactly as read from this dialog's arguments.
            arguments = Bundle().apply { putString(ChangeEmailDialogFragment.EMAIL_ARG, email) }
        }.show(fragmentManager, CHANGE_EMAIL_TAG)
    }

    companion object {
        private const val ARG_EMAIL = "email"
        private const val TAG = "emailConfirmation"
        private const val CHANGE_EMAIL_TAG = "changeEmail"

        /**
         * A dialog already on screen is not shown a second time.
         */
        @JvmStatic
        fun show(email: String?, fragmentManager: FragmentManager) {
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
            EmailConfirmationDialog().apply {
                arguments = Bundle().apply { putString(ARG_EMAIL, email) }
            }.show(fragmentManager, TAG)
        }
    }
}
