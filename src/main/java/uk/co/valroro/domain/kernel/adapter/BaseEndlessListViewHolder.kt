package uk.co.valroro.domain.kernel.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a BaseEndlessListAdapter row. The adapter builds it from the row's view and the
 * adapter's click listener, and calls bind with the row's element; rows without an element, such
 * as loader and empty rows, are never bound.
 */
open class BaseEndlessListViewHolder<T>(view: View, val listener: (T, Int) -> Unit) : RecyclerView.ViewHolder(view) {

    open fun bind(element: T) {}
}
