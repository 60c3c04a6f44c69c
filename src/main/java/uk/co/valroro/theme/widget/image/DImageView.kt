package uk.co.valroro.theme.widget.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import uk.co.valroro.theme.widget.ThemedColors

/**
 * An image view whose tint takes the app's theme colour (see ThemedColors). An untinted image or
 * a tint that changes with the view's state is kept as it is.
 */
class DImageView : ImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode) {
            imageTintList?.takeUnless { it.isStateful }?.let {
                imageTintList = ColorStateList.valueOf(ThemedColors.current(this, it.defaultColor))
            }
            ThemedColors.applyToBackground(this)
        }
    }
}
