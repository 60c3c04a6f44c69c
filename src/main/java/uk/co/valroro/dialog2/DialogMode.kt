package uk.co.valroro.dialog2

/**
 * The fragment tag an ItemDialog is shown under.
 */
object DialogMode {

    private const val TAG = "item_dialog"

    fun getTag(): String = TAG
}
