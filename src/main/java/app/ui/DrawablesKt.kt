/*
 * Loads a drawable resource, logging the failure and returning null instead of throwing.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import uk.co.valroro.logging.Logger

fun Context.fetchDrawableOrNull(resId: Int): Drawable? {
    var result: Drawable? = null
    try {
        result = resources.getDrawable(resId)
    } catch (e: Exception) {
        Logger.d(e.message)
    }
    return result
}
