/*
 * Lets a TextView react to taps on ClickableSpans without free text selection. A touch down over a
 * span selects the span's range, and a touch up over a span runs its onClick. A touch elsewhere
 * clears the selection and is left to other handlers.
 */
package app.text

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : BaseMovementMethod() {
    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates become layout coordinates by removing padding and adding scroll;
            // e.g. a tap at x=40 with 16 px left padding and scrollX 0 lands at x=24.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // Spans that cover the character at that offset; if several overlap, only the first is
            // used.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                }
                // Returning true consumes the down and up events over a link.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        // Other actions, such as ACTION_MOVE, are never handled here.
        return false
    }

    override fun canSelectArbitrarily(): Boolean {
        return false
    }
}
