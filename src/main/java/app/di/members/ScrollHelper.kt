/*
 * Smoothly scrolls a linear list back to its first item and reports whether a scroll was started.
 */
package app.di.members

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

object ScrollHelper {
    fun scrollToStart(context: Context, layoutManagerV: LinearLayoutManager) : Boolean {
        var scrolled = false
        val smoothScroller: RecyclerView.SmoothScroller
        val firstVisiblePosition = layoutManagerV.findFirstCompletelyVisibleItemPosition()
        smoothScroller = LinearSmoothScroller(context)
        // Position 0 means the list is already at the top. NO_POSITION (-1), when no item is fully
        // visible, also skips the scroll and returns false.
        if (firstVisiblePosition > 0) {
            smoothScroller.targetPosition = 0
            layoutManagerV.startSmoothScroll(smoothScroller)
            scrolled = true
        }
        return scrolled
    }
}
