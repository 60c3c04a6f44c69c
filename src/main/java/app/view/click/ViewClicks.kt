package app.view.click

import android.view.View
import app.ui.click.bind

/**
 * Runs action on every tap of this view, replacing any click listener set before.
 */
fun View.setOnClick(action: () -> Unit) = bind(action)
