/*
 * Loads a drawable resource and returns a tinted copy of it.
 */
package app.theme

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

fun tintDrawable(application: Application, resId: Int, tint: Int): Drawable {
    val drawable = AppCompatResources.getDrawable(application, resId)!!
    // Taking a new mutated instance lets the tint leave other drawables from the same resId
    // unchanged; wrap lets setTint apply on older API levels.
    return DrawableCompat.wrap(drawable.constantState.newDrawable().mutate()).apply {
        DrawableCompat.setTint(this, tint)
    }
}
