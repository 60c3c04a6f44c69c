package endlesslist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import kotlin.reflect.KClass

/**
 * Shows the items of an EndlessList, each in a row of the item layout, and while loading one
 * more row of the placeholder layout after them. Each layout comes paired with the holder class
 * built for it; a holder class needs a (View, listener) constructor.
 */
open class BaseEndlessListAdapter<T>(
        private val holdersTypes: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>?,
        private val listClasses: List<Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>>,
        private val onClick: (T, Int) -> Unit
) : RecyclerView.Adapter<BaseEndlessListViewHolder<T>>() {

    constructor(holdersTypes: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>,
                viewTypes: List<Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>>) : this(holdersTypes, viewTypes, { _, _ -> })

    constructor(layouts: List<Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>>,
                onClick: (T, Int) -> Unit) : this(null, layouts, onClick)

    companion object {
        const val ITEM_VIEW_TYPE = 0
        const val PLACEHOLDER_VIEW_TYPE = 1
    }

    private var list: EndlessList<T> = EndlessList.LoadedState(emptyList())

    /**
     * Whether the placeholder row follows the items. It is on until the first list arrives, and
     * then on only for the shimmer and loading states. There is no placeholder row without a
     * placeholder layout.
     */
    var loading = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var state: EndlessList<T>
        get() = list
        set(value) = submitList(value)

    open fun submitList(newList: EndlessList<T>) {
        list = newList
        loading = newList is EndlessList.ShimmerState || newList is EndlessList.EndlessListLoading
    }

    /**
     * Called on every new holder, before it is bound, so subclasses can hand it settings of
     * their own.
     */
    open fun decorateHolder(newViewHolder: BaseEndlessListViewHolder<T>): BaseEndlessListViewHolder<T> = newViewHolder

    private fun showsPlaceholder() = loading && holdersTypes != null

    override fun getItemCount(): Int = list.items.size + if (showsPlaceholder()) 1 else 0

    override fun getItemViewType(position: Int): Int =
            if (position < list.items.size) ITEM_VIEW_TYPE else PLACEHOLDER_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder<T> {
        val (layout, holderClass) = if (viewType == PLACEHOLDER_VIEW_TYPE) holdersTypes!! else listClasses.first()
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        @Suppress("UNCHECKED_CAST")
        val holder = holderClass.java
                .getConstructor(View::class.java, Function2::class.java)
                .newInstance(view, onClick) as BaseEndlessListViewHolder<T>
        return decorateHolder(holder)
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<T>, position: Int) {
        if (position < list.items.size) {
            holder.bind(list.items[position])
        }
    }
}
