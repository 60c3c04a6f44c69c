package app.util

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    /**
     * Pixels for the given density-independent size on this screen; not rounded.
     */
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
