/*
 * Builds the app's alert dialogs with AlertDialog.Builder, always putting the title and message
 * into the custom body from buildWithText rather than the builder's own title and message. The
 * build overloads take string resources, resolve them, and delegate to buildWithText. The friend
 * request error dialogs turn an enum constant's name into a string resource through
 * friendRequestErrorText, then show it through showDialog with an empty title. The methods that
 * take a nullable Activity return without showing anything when it is null, so their callbacks
 * never run in that case.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import uk.co.valroro.disciple.core.repository.friendrequests.model.entity.FriendRequestErrorType
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestErrorType
import uk.co.valroro.rollingstones.R

/**
 * The app's alert dialogs: the title-and-message body that screens put in their own dialogs, and
 * the ready-made error and confirmation dialogs.
 */
class ErrorHandler private constructor() {

    /**
     * The constructor is private, so every entry point lives here and is called as
     * ErrorHandler.build, ErrorHandler.show and so on.
     */
    companion object {

        fun build(context: Context, @StringRes title: Int, @StringRes message: Int): View =
            buildWithText(context, context.getString(title), context.getString(message))

        fun build(context: Context, @StringRes title: Int, message: String): View =
            buildWithText(context, context.getString(title), message)

        /**
         * A bold title over the message. An empty title is left out, so the message stands alone.
         */
        fun buildWithText(context: Context, title: String, message: String): View {
            // 24dp converted to pixels for the screen's density; at density 2.0 this gives 48px
            // for the sides and top, and 24px for the bottom and for the gap under the title.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding / 2)
                if (title.isNotEmpty()) {
                    addView(TextView(context).apply {
                        text = title
                        // Passing the view's current typeface keeps its font family and only adds
                        // bold.
                        setTypeface(typeface, Typeface.BOLD)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        setPadding(0, 0, 0, padding / 2)
                    })
                }
                // The message view is always added, even when the message is empty.
                addView(TextView(context).apply {
                    text = message
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                })
            }
        }

        /**
         * The only way out is the OK button, so the listener always runs.
         */
        fun showDialog(activity: Activity, title: String, message: String, listener: DialogInterface.OnClickListener) {
            // Not cancelable, so back and taps outside do nothing.
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, title, message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_button, listener)
                    .show()
        }

        fun showConfirmDialog(activity: Activity, title: String, message: String, listener: DialogInterface.OnClickListener) {
            // This dialog stays cancelable, so back, a tap outside or Cancel close it without
            // calling listener; only OK calls it.
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, title, message))
                    .setPositiveButton(R.string.ok_button, listener)
                    .setNegativeButton(R.string.cancel_button) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        /**
         * Tells that the group can't be found. onDismiss runs however the dialog is closed.
         */
        fun show(activity: Activity?, onDismiss: () -> Unit) {
            // With no activity, nothing is shown and onDismiss never runs.
            activity ?: return
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, "", "This group isn't available any more."))
                    .setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
                    .setOnDismissListener { onDismiss() }
                    .show()
        }

        fun show(activity: Activity, type: FriendRequestErrorType, listener: DialogInterface.OnClickListener) {
            // Constants of the error type that the mapping doesn't list fall through to the
            // generic error text.
            showDialog(activity, "", activity.getString(friendRequestErrorText(type.name)), listener)
        }

        fun showErrorDialog(activity: Activity, type: SendRequestErrorType, listener: DialogInterface.OnClickListener) {
            showDialog(activity, "", activity.getString(friendRequestErrorText(type.name)), listener)
        }

        /**
         * Both error types share their constants, so one mapping serves both.
         */
        @StringRes
        private fun friendRequestErrorText(type: String): Int = when (type) {
            "IGNORED" -> R.string.friend_request_error_ignored
            "ALREADY_EXISTS" -> R.string.friend_request_error_already_exists
            "DISABLED" -> R.string.friend_request_error_disabled
            "CANNOT_BE_ANONYMOUS" -> R.string.friend_request_error_cannot_be_anonymous
            "CANNOT_SEND_TO_ITSELF" -> R.string.friend_request_error_cannot_send_to_itself
            "ERROR_404" -> R.string.recipient_not_exist
            else -> R.string.error_generic
        }

        /**
         * The "#" is added here, so "music" shows "Stop following #music?". onConfirm runs only
         * from the unfollow button; Cancel, back or a tap outside close the dialog without it.
         */
        fun confirmUnfollow(activity: Activity, hashtag: String, onConfirm: () -> Unit) {
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, "", "Stop following #$hashtag?"))
                    .setPositiveButton(R.string.hashtag_unfollow) { _, _ -> onConfirm() }
                    .setNegativeButton(R.string.cancel_button) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        /**
         * Asks the user to go online so that access to subscriber content can be checked again.
         * onConfirm runs when the user agrees.
         */
        fun showAccessDialog(activity: Activity, onConfirm: () -> Unit) {
            // Without a cancel path, the dialog stays up until OK is tapped, which always calls
            // onConfirm.
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, "Subscriber content",
                            "Your access hasn't been checked for a while. Please connect to the internet to keep using subscriber content."))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_button) { _, _ -> onConfirm() }
                    .show()
        }

        fun showLeaveGroup(activity: Activity?, onConfirm: () -> Unit) {
            // With no activity, nothing is shown and onConfirm never runs; once shown, only the
            // leave button calls it.
            activity ?: return
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, "Leave group", "Do you want to leave this group?"))
                    .setPositiveButton(R.string.group_info_leave) { _, _ -> onConfirm() }
                    .setNegativeButton(R.string.cancel_button) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        /**
         * onDismiss runs however the dialog is closed.
         */
        fun showSecretGroupDialog(activity: Activity?, onDismiss: () -> Unit) {
            // With no activity, nothing is shown and onDismiss never runs.
            activity ?: return
            AlertDialog.Builder(activity)
                    .setView(buildWithText(activity, "Secret group", "Only members can see this group."))
                    .setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
                    .setOnDismissListener { onDismiss() }
                    .show()
        }
    }
}
