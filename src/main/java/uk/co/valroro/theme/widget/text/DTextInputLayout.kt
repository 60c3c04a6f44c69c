/*
 * Replaces the box stroke colour once, when the layout is built, with what ThemedColors.current
 * returns for the colour set from XML or the style. In the layout editor the original colour is
 * kept.
 */
package uk.co.valroro.theme.widget.text

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import uk.co.valroro.theme.widget.ThemedColors

/**
 * A text input layout whose outline takes the app's theme colour (see ThemedColors).
 */
class DTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode) {
            boxStrokeColor = ThemedColors.current(this, boxStrokeColor)
        }
    }
}
