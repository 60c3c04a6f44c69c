package uk.co.valroro.theme.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import uk.co.valroro.theme.widget.ThemedColors

/**
 * A linear layout whose background colour takes the app's theme colour (see ThemedColors).
 */
class DLinearLayout : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode) {
            ThemedColors.applyToBackground(this)
        }
    }
}
