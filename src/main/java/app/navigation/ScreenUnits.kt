/*
 * Converts a percentage of the system display's height or width, less an offset, into pixels with
 * integer arithmetic.
 */
package app.navigation

import android.content.res.Resources

fun percentOfScreenHeight(percent: Int, offsetHeight: Int): Int {
    // The offset is subtracted before scaling and division truncates: height 2000, offset 200, 50%
    // gives 1800 * 50 / 100 = 900.
    return Resources.getSystem().displayMetrics.heightPixels.minus(offsetHeight)
        .times(percent)
        .div(100)
}

fun percentOfScreenWidth(percent: Int, offsetWidth: Int = 0): Int {
    return Resources.getSystem().displayMetrics.widthPixels.minus(offsetWidth)
        .times(percent)
        .div(100)
}
