package endlesslist.adapter

import android.view.View
import app.network.model.ListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

/**
 * Android ViewHolder for Loader View Item.
 *
 * @param root View displayed as root of Loader View
 * @param listener click listener helping to handle clicks
 */
class LoaderViewHolder<T : ListItem>(root: View, listener: (T, Int) -> Unit) : BaseEndlessListViewHolder<T>(root, listener)
