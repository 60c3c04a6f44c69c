/*
 * On each touch, tells the child scroll view's parent that it may intercept touches again, and
 * returns false so the touch is not consumed.
 */
package app.di.members

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import uk.co.valroro.layout.ViewIds

class ParentTouchListener(private val group: ViewGroup) : View.OnTouchListener {
    override fun onTouch(view: View, motion: MotionEvent): Boolean {
        val childScroll = group.findViewById<ScrollView>(ViewIds.child_scroll)
        childScroll?.parent?.requestDisallowInterceptTouchEvent(false)
        return false
    }
}
