package app.navigation

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes

/**
 * Tints made of a colour and an opacity percent resource, see ColorTintResolver.
 */
object ColorResolver {

    fun resolveTint(resources: Resources, color: Int, @IntegerRes opacityPercent: Int): Int =
        ColorTintResolver.applyOverlayPercent(resources, color, opacityPercent)

    @JvmStatic
    fun resolve(resources: Resources, @ColorRes color: Int, @IntegerRes opacityPercent: Int): Int =
        resolveTint(resources, resources.getColor(color), opacityPercent)
}
