package uk.co.valroro.dialog

/**
 * Told when the sticker pack browser is closed.
 */
interface StickerBrowserListener {

    fun onDismissed()
}
