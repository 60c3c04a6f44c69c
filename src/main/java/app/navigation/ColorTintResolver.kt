package app.navigation

import android.content.res.Resources
import androidx.annotation.IntegerRes
import androidx.core.graphics.ColorUtils

/**
 * Overlay colours: a colour at the opacity given in percent by an integer resource.
 */
object ColorTintResolver {

    /**
     * The percent is clamped to 0..100; 50 gives alpha 127.
     */
    fun applyOverlayPercent(resources: Resources, color: Int, @IntegerRes opacityPercent: Int): Int {
        val percent = resources.getInteger(opacityPercent).coerceIn(0, 100)
        return ColorUtils.setAlphaComponent(color, 255 * percent / 100)
    }
}
