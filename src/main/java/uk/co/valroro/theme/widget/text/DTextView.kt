package uk.co.valroro.theme.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import uk.co.valroro.theme.widget.ThemedColors

/**
 * A text view in the app's theme colours (see ThemedColors). A colour that changes with the view's
 * state is kept as it is.
 */
class DTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode) {
            if (!textColors.isStateful) {
                setTextColor(ThemedColors.current(this, textColors.defaultColor))
            }
            ThemedColors.applyToBackground(this)
        }
    }
}
