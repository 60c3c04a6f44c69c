package uk.co.valroro.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A spinner over the screen while a request runs. The caller dismisses it when the request ends.
 */
class DiscipleProgressDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = arguments?.getBoolean(ARG_CANCELABLE) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(requireActivity()).apply { isIndeterminate = true })
        // Only the spinner shows, over the dimmed screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"

        /**
         * With cancelable false, back and taps outside leave the spinner up.
         */
        fun newInstance(cancelable: Boolean): DiscipleProgressDialog {
            return DiscipleProgressDialog().apply {
                arguments = Bundle().apply { putBoolean(ARG_CANCELABLE, cancelable) }
            }
        }
    }
}
