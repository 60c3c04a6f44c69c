/*
 * Sets the field's text colour once, when it is built, to what ThemedColors.current returns for
 * its default colour. A text colour that is a state list is left untouched, and so is any colour
 * in the layout editor.
 */
package uk.co.valroro.theme.widget.text

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import uk.co.valroro.theme.widget.ThemedColors

/**
 * A text input field in the app's theme colours (see ThemedColors).
 */
class DTextInputEditText : TextInputEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        if (!isInEditMode && !textColors.isStateful) {
            setTextColor(ThemedColors.current(this, textColors.defaultColor))
        }
    }
}
