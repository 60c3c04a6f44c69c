package uk.co.valroro.theme.widget.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import uk.co.valroro.theme.widget.ThemedColors

/**
 * An AppCompat image view whose tint takes the app's theme colour (see ThemedColors). An untinted
 * image or a tint that changes with the view's state is kept as it is.
 */
class DAppCompatImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode) {
            ImageViewCompat.getImageTintList(this)?.takeUnless { it.isStateful }?.let {
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ThemedColors.current(this, it.defaultColor)))
            }
            ThemedColors.applyToBackground(this)
        }
    }
}
