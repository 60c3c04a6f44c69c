package uk.co.valroro.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Removes the view from the layout (GONE).
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.setHidden(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

/**
 * Shows the view when visible is true and removes it from the layout (GONE) otherwise.
 */
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Marks the view as the active one of a group of controls, through its selected state, which
 * its drawables and colours follow.
 */
fun View.setHighlighted(highlighted: Boolean) {
    isSelected = highlighted
}

/**
 * Opens the soft keyboard for this view, which should have the focus.
 */
fun View.showSoftKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}
