package uk.co.valroro.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.common.RequestCode
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.rollingstones.R

/**
 * Offers an archive item the user can't open yet: the buy button opens the purchase page for the
 * item's product; on the page's return the listener reloads what the user owns, and a completed
 * purchase closes the dialog.
 */
class ItemDialog : DialogFragment() {

    private var listener: ItemDialogListener? = null

    fun setListener(listener: ItemDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val item = arguments?.getParcelable<ArchiveItem>(ARG_ITEM)
        return AlertDialog.Builder(requireActivity())
            .setTitle(item?.name)
            .setMessage(R.string.item_dialog_message)
            .setPositiveButton(R.string.item_dialog_buy, null)
            .setNegativeButton(R.string.cancel_button) { _, _ -> dismiss() }
            .create()
            .apply {
                // Wired once shown, so the dialog stays up while the purchase page is open.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        startActivityForResult(
                            Intent(requireActivity(), PurchaseActivity::class.java)
                                .putExtra(PurchaseActivity.EXTRA_PRODUCT, item?.productName),
                            RequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal)
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal) return
        // What the user owns is reloaded whenever the page returns; the store may have recorded
        // the purchase on the server without the page seeing it through.
        listener?.onItemChanged()
        if (resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra(PurchaseActivity.EXTRA_PURCHASE_SUCCESS, false) == true) {
            dismiss()
        }
    }

    companion object {
        private const val ARG_ITEM = "ARG_ITEM"

        fun newInstance(item: ArchiveItem): ItemDialog {
            return ItemDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_ITEM, item) }
            }
        }
    }
}
