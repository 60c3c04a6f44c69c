package app.extensions.view

import android.view.View
import ui.listeners.bind
import uk.co.valroro.extensions.setVisibility

/**
 * Runs action with the clicked view on every click of this view.
 */
fun View.click(action: (View) -> Unit) = bind(action)

/**
 * Shows the view when visible is true and removes it from the layout (GONE) otherwise.
 */
fun View.visible(visible: Boolean) = setVisibility(visible)
