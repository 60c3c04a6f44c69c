package uk.co.valroro.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import rx.functions.Action1

/**
 * Base of the app's small dialogs: the layout of getLayoutId in a plain, untitled dialog, and a
 * callback that receives the dialog's result.
 */
abstract class DiscipleDialogFragment<T> : DialogFragment() {

    /**
     * The inflated layout, set by onCreateDialog.
     */
    var contentView: View? = null

    /**
     * Receives the result. Until a caller sets one, results are dropped.
     */
    var callback: Action1<T> = Action1 { }

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        contentView = requireActivity().layoutInflater.inflate(getLayoutId(), null)

        val dialog = Dialog(requireActivity())
        // The title feature must be dropped before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView!!)
        return dialog
    }

    fun dismissDialog() {
        // The dialog may already be gone when a late result arrives.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }
}
