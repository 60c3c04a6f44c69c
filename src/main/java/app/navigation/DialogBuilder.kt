package app.navigation

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import uk.co.valroro.rollingstones.R

/**
 * Builds the app's one-button message dialogs; the caller shows them.
 */
class DialogBuilder {

    /**
     * A cancelable dialog also closes on back or a tap outside; otherwise only its OK button
     * closes it. A message that is not a success is titled as a warning.
     */
    fun createMessageDialog(activity: Activity?, message: String, cancelable: Boolean, success: Boolean): Dialog {
        val builder = AlertDialog.Builder(activity!!)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
        if (!success) {
            builder.setTitle(R.string.warning)
        }
        return builder.create().apply { setCanceledOnTouchOutside(cancelable) }
    }
}
