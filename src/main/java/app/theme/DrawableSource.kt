/*
 * Declares a source that builds a Drawable each time create is called.
 */
package app.theme

import android.graphics.drawable.Drawable

interface DrawableSource {
    fun create(): Drawable
}
