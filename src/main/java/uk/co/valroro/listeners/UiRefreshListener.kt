package uk.co.valroro.listeners

/**
 * A screen that can reload what it shows, e.g. after a purchase changed what the user may see.
 */
interface UiRefreshListener {
    fun onRefresh()
}
