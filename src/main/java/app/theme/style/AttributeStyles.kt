/*
 * Reads custom attributes from a TypedArray and applies them to views as colours, tints and
 * shapes. Each handle function acts only when its attribute is set: a value starting with "#" or
 * "@" is taken as a colour whose default colour is used, and any other value is parsed as an
 * integer id for the AppTheme. The currentTheme extensions reach that AppTheme by casting the
 * application context to DiscipleApplication and reading customTheme. obtainStyle hands the
 * TypedArray to a callback where these handlers can run, then recycles it. alpha blends two
 * colours into an opaque one.
 */
package app.theme.style

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import com.google.android.material.textfield.TextInputLayout
import androidx.preference.PreferenceFragmentCompat
import uk.co.valroro.application.DiscipleApplication

// Values starting with "#" or "@" are read as colours; any other value is a theme colour id.
fun <T : View> TypedArray.handleBackground(view: T, index: Int) {
    if (hasValue(index)) {
        // getString with !! throws if it returns null, and toInt below throws
        // NumberFormatException for a non-numeric value such as a plain name.
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            // Only the default colour is kept, so per-state colours in a selector are lost;
            // setBackgroundColor replaces a shape set by handleShape, so whichever handler runs
            // last wins.
            view.setBackgroundColor(color.defaultColor)
        } else {
            view.setBackgroundColor(view.currentTheme().getColorForId(enumValue.toInt()))
        }
    }
}

fun <T : View> TypedArray.handleShape(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        // The theme's shape replaces the whole background, including any colour set earlier by
        // handleBackground.
        view.background = view.currentTheme().getShape(enumValue.toInt())
    }
}

fun <T : TextInputLayout> TypedArray.handleHintTextColor(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            view.setHintTextColor(ColorStateList.valueOf(color.defaultColor))
            // Both setters get the same colour, so the hint looks the same whether the field is
            // focused or not.
            view.setDefaultHintTextColor(ColorStateList.valueOf(color.defaultColor))
        } else {
            val color = view.currentTheme().getColorForId(enumValue.toInt())
            view.setHintTextColor(ColorStateList.valueOf(color))
            view.setDefaultHintTextColor(ColorStateList.valueOf(color))
        }
    }
}

fun <T : TextView> TypedArray.handleTextColor(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            view.setTextColor(color.defaultColor)
        } else {
            view.setTextColor(view.currentTheme().getColorForId(enumValue.toInt()))
        }
    }
}

fun <T : TextInputLayout> TypedArray.handleCounterTextColor(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            // valueOf builds a single-colour list, so every state shows the same counter colour.
            view.counterTextColor = ColorStateList.valueOf(color.defaultColor)
        } else {
            val color = view.currentTheme().getColorForId(enumValue.toInt())
            view.counterTextColor = ColorStateList.valueOf(color)
        }
    }
}

fun <T : TextView> TypedArray.handleTextColorStateList(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        // Unlike the other handlers there is no "#"/"@" branch, so the value must be an integer
        // id; the theme's full state list is kept, so per-state text colours survive.
        view.setTextColor(view.currentTheme().getColorStateList(enumValue.toInt()))
    }
}

fun <T: TextInputLayout> TypedArray.handleHelperTextColor(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            view.setHelperTextColor(ColorStateList.valueOf(color.defaultColor))
        } else {
            val color = view.currentTheme().getColorForId(enumValue.toInt())
            view.setHelperTextColor(ColorStateList.valueOf(color))
        }
    }
}

fun <T : TextView> TypedArray.handleDrawableTint(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            // Index 0 is the start (left) compound drawable; only it is tinted, and the safe call
            // skips views without one. MULTIPLY scales each drawable pixel by the colour, so a
            // white icon shows the colour exactly.
            view.compoundDrawables[0]?.setColorFilter(color.defaultColor, PorterDuff.Mode.MULTIPLY)
        } else {
            val color = view.currentTheme().getColorForId(enumValue.toInt())
            view.compoundDrawables[0]?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }
}

fun <T : EditText> TypedArray.handleBackgroundTint(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!

        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!

            // Both the state_active and the not-active entry map to the same colour, so the tint
            // never changes between states.
            view.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_active), intArrayOf(android.R.attr.state_active)),
                intArrayOf(color.defaultColor, color.defaultColor)
            )
        } else {
            val color = view.currentTheme().getColorForId(enumValue.toInt())

            view.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_active), intArrayOf(android.R.attr.state_active)),
                intArrayOf(color, color)
            )
        }
    }
}

fun <T : ImageView> TypedArray.handleImageTint(view: T, index: Int) {
    if (hasValue(index)) {
        val enumValue = getString(index)!!
        if (enumValue.startsWith("#") || enumValue.startsWith("@")) {
            val color = getColorStateList(index)!!
            // ImageView.setColorFilter(int) uses SRC_ATOP, so visible pixels take the colour while
            // transparency is kept.
            view.setColorFilter(color.defaultColor)
            Log.i("COMPLEX COLOR", "color: $color")
        } else {
            view.setColorFilter(view.currentTheme().getColorForId(enumValue.toInt()))
            Log.i("COMPLEX COLOR", "enum: $enumValue")
        }
    }
}

/**
 * The cast throws ClassCastException if the application is not a DiscipleApplication.
 */
fun View.currentTheme(): AppTheme = (context.applicationContext as DiscipleApplication).customTheme

fun Activity.currentTheme(): AppTheme = (applicationContext as DiscipleApplication).customTheme

fun Context.currentTheme(): AppTheme = (applicationContext as DiscipleApplication).customTheme

/**
 * activity!! throws when the fragment is not attached, so call it only while attached to an
 * activity.
 */
fun Fragment.currentTheme(): AppTheme = (activity!!.applicationContext as DiscipleApplication).customTheme

fun PreferenceFragmentCompat.currentTheme(): AppTheme = (activity!!.applicationContext as DiscipleApplication).customTheme

// Blends the RGB channels of the two colours by fraction and returns a fully opaque colour.
fun Context.alpha(fraction: Float, startColor: Int, endColor: Int): Int {
    // fraction weights startColor: 1 gives startColor, 0 gives endColor. With 0.25, white start
    // and black end, each channel is 255 * 0.25 = 63.75, truncated to 63, giving 0xFF3F3F3F.
    val oneMinusFraction = 1f - fraction

    val outBlue = minOf(((startColor and 0xff) * fraction + (endColor and 0xff) * oneMinusFraction).toInt(), 255)
    val outGreen = minOf(((startColor shr 8 and 0xff) * fraction + (endColor shr 8 and 0xff) * oneMinusFraction).toInt(), 255)
    val outRed = minOf(((startColor shr 16 and 0xff) * fraction + (endColor shr 16 and 0xff) * oneMinusFraction).toInt(), 255)

    // The alpha is added as a Long because 0xFF000000 does not fit a positive Int; toInt then
    // wraps it to the usual negative ARGB value. Input alpha channels are ignored.
    return (outBlue + (outGreen shl 8) + (outRed shl 16) + 0xFF000000L).toInt()
}

fun Context.obtainStyle(attrs: AttributeSet?, id: IntArray, onStyle: (TypedArray) -> Unit) {
    // With defStyleAttr and defStyleRes both 0, no default style is consulted; values come from
    // the XML tag, its style attribute and the theme.
    theme.obtainStyledAttributes(attrs, id, 0, 0).apply {
        onStyle(this)
        // Recycling returns the array to a shared pool, so onStyle must not keep the TypedArray
        // after it returns.
        recycle()
    }
}
