/*
 * Single-method callback that gets each event as a plain string.
 */
package app.repository

interface Listener {
    fun onEvent(event: String)
}
