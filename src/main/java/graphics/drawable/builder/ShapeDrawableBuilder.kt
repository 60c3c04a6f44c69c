package graphics.drawable.builder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a rectangle drawable from theme colours: a fill, an optional stroke or border, rounded
 * corners, and optionally a gradient shown while the view is pressed or selected and a ripple on
 * touch. All sizes are in pixels. Settings stay until reset, so one builder can build several
 * drawables.
 */
class ShapeDrawableBuilder {

    private var solidColor: Int? = null
    private var strokeColor: Int? = null
    private var strokeWidth = 0
    private var cornerRadius = 0
    private var gradientStart: Int? = null
    private var gradientCenter: Int? = null
    private var gradientEnd: Int? = null
    private var rippleColor: Int? = null
    private var rippleEnabled = false
    private var lineHeight = 0
    private var inset = 0

    fun reset() {
        clearSolid()
        clearStroke()
        cornerRadius = 0
        gradientStart = null
        gradientCenter = null
        gradientEnd = null
        rippleColor = null
        rippleEnabled = false
        lineHeight = 0
        inset = 0
    }

    fun clearSolid() {
        solidColor = null
    }

    fun clearStroke() {
        strokeColor = null
        strokeWidth = 0
    }

    fun solidColor(color: Int) {
        solidColor = color
    }

    fun strokeColor(color: Int) {
        strokeColor = color
    }

    fun strokeWidth(width: Int) {
        strokeWidth = width
    }

    /**
     * A border is a stroke of the given colour, one pixel wide unless a stroke width is set.
     */
    fun borderColor(color: Int) {
        strokeColor = color
        if (strokeWidth == 0) strokeWidth = 1
    }

    fun cornerRadius(radius: Int) {
        cornerRadius = radius
    }

    fun gradientStart(color: Int) {
        gradientStart = color
    }

    fun gradientCenter(color: Int) {
        gradientCenter = color
    }

    fun gradientEnd(color: Int) {
        gradientEnd = color
    }

    fun rippleColor(color: Int) {
        rippleColor = color
    }

    fun setRippleEnabled() {
        rippleEnabled = true
    }

    /**
     * Makes the shape a line of this height, e.g. a list divider.
     */
    fun sideStrokeWidth(width: Int) {
        lineHeight = width
    }

    /**
     * Leaves a transparent ring of this width around the shape.
     */
    fun ringWidth(width: Int) {
        inset = width
    }

    fun build(): Drawable {
        var drawable: Drawable = shape(solidColor)
        // The gradient colours fall back on one another, so a gradient given by its end alone is
        // a plain fill of that colour.
        val gradient = listOfNotNull(gradientStart, gradientCenter, gradientEnd)
        if (gradient.isNotEmpty()) {
            val pressed = shape(null).apply {
                colors = (if (gradient.size == 1) listOf(gradient[0], gradient[0]) else gradient).toIntArray()
            }
            drawable = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), pressed)
                addState(intArrayOf(android.R.attr.state_selected), pressed)
                addState(intArrayOf(), drawable)
            }
        }
        if (inset > 0) {
            drawable = InsetDrawable(drawable, inset)
        }
        if (rippleEnabled) {
            drawable = RippleDrawable(ColorStateList.valueOf(rippleColor ?: Color.LTGRAY), drawable, null)
        }
        return drawable
    }

    private fun shape(fill: Int?): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(fill ?: Color.TRANSPARENT)
            strokeColor?.let { setStroke(strokeWidth, it) }
            if (this@ShapeDrawableBuilder.cornerRadius > 0) this.cornerRadius = this@ShapeDrawableBuilder.cornerRadius.toFloat()
            if (lineHeight > 0) setSize(-1, lineHeight)
        }
    }
}
