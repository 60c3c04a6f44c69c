package ui.listeners

import android.view.View

/**
 * Runs action on each click of the view, in place of the listener set before.
 */
fun View.bind(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
