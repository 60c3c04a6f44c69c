package uk.co.valroro.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.display.image.GlideImageDisplayer
import app.display.image.ImageCropType
import app.ui.common.RequestCode
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.model.StickerPack
import uk.co.valroro.rollingstones.R

/**
 * Shows a sticker pack the user doesn't own yet, with its stickers, and offers its product on the
 * purchase page. The listener hears when the dialog closes, however it was closed.
 */
class StickerBrowserDialog : DialogFragment() {

    /**
     * The pack is held here rather than in the arguments, since its images can't be put in a
     * Bundle; a dialog recreated without it closes at once.
     */
    private var stickerPack: StickerPack? = null
    private var listener: StickerBrowserListener? = null

    fun setListener(listener: StickerBrowserListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (stickerPack == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val pack = stickerPack
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_large)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(activity).apply { setText(R.string.sticker_browser_message) })

        val stickers = GridLayout(activity).apply { columnCount = COLUMNS }
        val size = resources.getDimensionPixelSize(R.dimen.stickers_media_bar_height)
        pack?.stickers?.forEach { sticker ->
            val image = ImageView(activity)
            GlideImageDisplayer.displayImage(sticker.image?.versions, image, ImageCropType.PLAIN)
            stickers.addView(image, ViewGroup.LayoutParams(size, size))
        }
        content.addView(stickers)

        return AlertDialog.Builder(activity)
            .setTitle(pack?.name)
            .setView(content)
            .setPositiveButton(R.string.sticker_browser_buy) { _, _ ->
                // The comment bar that opened the dialog hears when the page returns.
                requireParentFragment().startActivityForResult(
                    Intent(activity, PurchaseActivity::class.java).putExtra(PurchaseActivity.EXTRA_PRODUCT, pack?.productName),
                    RequestCode.BUY_STICKER_REQUEST_CODE.ordinal)
            }
            .setNegativeButton(R.string.cancel_button, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    companion object {
        private const val COLUMNS = 4

        fun newInstance(stickerPack: StickerPack): StickerBrowserDialog {
            return StickerBrowserDialog().apply { this.stickerPack = stickerPack }
        }
    }
}
