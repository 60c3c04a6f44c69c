package uk.co.valroro.dialog2

/**
 * Told when the item shown in an ItemDialog changed, for example once it has been bought.
 */
interface ItemDialogListener {

    fun onItemChanged()
}
