package uk.co.valroro.helpers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import uk.co.valroro.rollingstones.R

/**
 * Shows a plain alert with a title, a message and an OK button that closes it.
 */
object AlertHelper {

    fun show(activity: Activity, title: String, message: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .show()
    }
}
