/*
 * Wraps a lambda as a DrawableSource, running it on each create().
 */
package app.theme

import android.graphics.drawable.Drawable

class LambdaDrawableFactory(private val function: () -> Drawable): DrawableSource {
    override fun create(): Drawable = function()
}
