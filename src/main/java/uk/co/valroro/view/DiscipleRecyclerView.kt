package uk.co.valroro.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemListener
import com.bumptech.glide.Glide

/**
 * The app's list view. It reports taps on its rows to an ItemListener, can hold back touches
 * from its rows while its content is being replaced, and pauses the loading of its images while
 * its screen is paused.
 */
class DiscipleRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var interceptTouchEvent = false

    private var listener: ItemListener? = null

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    init {
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // While intercepting, every touch stops here and no row sees it.
                if (interceptTouchEvent) return true
                val itemListener = listener ?: return false
                if (tapDetector.onTouchEvent(e)) {
                    val child = findChildViewUnder(e.x, e.y) ?: return false
                    val position = getChildAdapterPosition(child)
                    if (position != NO_POSITION) {
                        itemListener.onItemClick(child, position)
                    }
                }
                return false
            }
        })
    }

    /**
     * While true, touches do not reach the rows.
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        interceptTouchEvent = intercept
    }

    fun setListener(listener: ItemListener?) {
        this.listener = listener
    }

    fun pause() {
        Glide.with(context).pauseRequests()
    }

    fun resume() {
        Glide.with(context).resumeRequests()
    }
}
