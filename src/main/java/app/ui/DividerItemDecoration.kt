/*
 * Draws a divider drawable between the children of a RecyclerView and reserves matching space for
 * it through item offsets. The orientation is checked when set, and onDraw uses it to pick which
 * drawing method runs. Both drawing methods place one divider after each child, using the
 * drawable's intrinsic size as the divider's thickness. A null divider turns off both drawing and
 * the offsets.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL

class DividerItemDecoration : RecyclerView.ItemDecoration {

    /**
     * Null when the resource lookup failed, so the decoration neither draws nor adds space.
     */
    private val divider: Drawable?
    private val skipLastItem: Boolean

    private var orientation: Int = 0

    /**
     * Resolves the resource through fetchDrawableOrNull, so a missing resource gives a null
     * divider instead of an exception.
     */
    constructor(context: Context, orientation: Int, @DrawableRes divider: Int, skipLastItem: Boolean) : this(orientation, context.fetchDrawableOrNull(divider), skipLastItem)
    constructor(orientation: Int, divider: Drawable?, skipLastItem: Boolean) {
        this.divider = divider
        this.skipLastItem = skipLastItem
        setOrientation(orientation)
    }

    /**
     * Sets the orientation for this divider.

     * @param orientation [HORIZONTAL] or [VERTICAL]
     */
    fun setOrientation(orientation: Int) {
        // Only these two values are allowed, so the two-way branch in onDraw covers every case.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    fun drawVertical(c: Canvas?, parent: RecyclerView?) {
        if (divider == null) return

        // Each line spans the parent's height inside its padding; height 500 with paddings 10 and
        // 20 gives top 10 and bottom 480.
        val top = parent!!.getPaddingTop()
        val bottom = parent.getHeight() - parent.getPaddingBottom()

        val childCount = parent.getChildCount()
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            // Starts just past the child's right margin and is as wide as the drawable's intrinsic
            // width.
            val left = child.getRight() + params.rightMargin
            val right = left + divider.intrinsicWidth

            divider.setBounds(left, top, right, bottom)
            divider.draw(c!!)
        }
    }

    fun drawHorizontal(c: Canvas?, parent: RecyclerView?) {
        if (divider == null) return

        val left = parent!!.getPaddingLeft()
        val right = parent.getWidth() - parent.getPaddingRight()

        // With zero children and skipLastItem set, this is -1, so the range 0..-2 is empty and
        // nothing is drawn.
        val childCount = if (skipLastItem) parent.getChildCount() - 1 else parent.getChildCount()

        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            // Starts just below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.getBottom() + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c!!)
        }
    }

    // A vertical list gets horizontal divider lines and vice versa.
    override fun onDraw(c: Canvas, parent: RecyclerView) {
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

    /**
     * Gives each item bottom space in a vertical list and right space in a horizontal one, leaving
     * room for the lines that onDraw paints.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (divider == null) return

        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

}
