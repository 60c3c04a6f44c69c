package app.comment.holder

import android.view.View
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2

/**
 * The "load more" row above a list of comments: a tap asks for the earlier comments.
 */
class LoadMoreViewHolder<T>(view: View, private val onClick: () -> Unit) : BaseEndlessListViewHolder2<T>(view) {

    override fun bindHeaderView() {
        itemView.setOnClickListener { onClick() }
    }
}
