package uk.co.valroro.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view cut to a few lines with an ellipsis at the end, which can tell whether its text
 * was cut. A maxLines set in the layout is kept; otherwise the text is cut after DEFAULT_MAX_LINES.
 */
class CustomEllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (maxLines == Int.MAX_VALUE) {
            maxLines = DEFAULT_MAX_LINES
        }
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Only meaningful once the view has been laid out with its current text; before that it is
     * false.
     */
    fun isEllipsized(): Boolean {
        val layout = layout ?: return false
        val lines = layout.lineCount
        if (lines == 0) return false
        return lines > maxLines || layout.getEllipsisCount(lines - 1) > 0
    }

    companion object {
        const val DEFAULT_MAX_LINES = 5
    }
}
