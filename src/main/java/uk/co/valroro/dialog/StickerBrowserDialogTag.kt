package uk.co.valroro.dialog

/**
 * The fragment tag a StickerBrowserDialog is shown under.
 */
object StickerBrowserDialogTag {

    private const val TAG = "sticker_browser_dialog"

    fun tag(): String = TAG
}
