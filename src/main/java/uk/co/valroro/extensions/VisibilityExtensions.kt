package uk.co.valroro.extensions

import android.view.View

/**
 * Shows the view when visible is true and removes it from the layout (GONE) otherwise.
 */
fun updateVisibility(view: View, visible: Boolean) = view.setVisibility(visible)
