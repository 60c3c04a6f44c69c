package app.ui.click

import android.view.View

/**
 * Runs action on every tap of this view, replacing any click listener set before.
 */
fun View.bind(action: () -> Unit) {
    setOnClickListener { action() }
}
