package app.ui.binding

import android.view.View

/**
 * Binds a click action to a view, replacing any listener it had.
 */
object ViewClickBinder {

    fun bind(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
