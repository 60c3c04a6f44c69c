package uk.co.valroro.domain.kernel.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of an EndlessListAdapter row. The adapter calls the bind function of the row's kind;
 * each does nothing here, and subclasses override the ones of the rows they show.
 */
open class BaseEndlessListViewHolder2<T>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindHeaderView() {}

    open fun bindLoaderView() {}

    open fun bindEmptyView() {}

    open fun bindErrorView() {}

    open fun bindCustomView(item: T) {}
}
