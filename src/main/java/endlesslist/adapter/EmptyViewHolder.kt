package endlesslist.adapter

import android.view.View
import app.network.model.ListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

/**
 * Android ViewHolder for Empty View Item.
 *
 * @param root View displayed as root of Empty View
 * @param listener click listener helping to handle clicks
 */
class EmptyViewHolder<T : ListItem>(root: View, listener: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(root, listener)
