package app.extensions.view

import android.view.View

/**
 * Runs action with the clicked view on every click of this view.
 */
fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/**
 * Shows the view when visible is true and removes it from the layout (GONE) otherwise.
 */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
