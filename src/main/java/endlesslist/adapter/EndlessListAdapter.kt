/*
 * Maps an EndlessList state onto RecyclerView rows. wrappedList holds one null placeholder per
 * header layout, followed by a wrapper for each current element, and update() rebuilds it and
 * refreshes the whole list. getItemCount and getItemViewType work out the rows from the state
 * subtype: headers first, then shimmer, loader, error, empty or custom rows. onCreateViewHolder
 * inflates each row and hands it to an overridable factory method. onBindViewHolder then
 * dispatches on the same view type.
 */
package endlesslist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.model.ListItem
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

/**
 * Base adapter handling basic Endless List operations.
 * Provides generic implementation of Endless List but also manages header view if needed.
 *
 */
open class EndlessListAdapter<T : ListItem>(
        private val emptyLayout: Int = R.layout.empty_list_generic,
        private val errorLayout: Int = R.layout.list_error,
        private val loaderLayout: Int = R.layout.shimmer_item_gigsevent,
        protected val headerLayouts : ArrayList<Int> = ArrayList(),
        private val customLayout: Int
) :
        RecyclerView.Adapter<BaseEndlessListViewHolder2<T>>() {

    /**
     * These fixed view types sit beside header view types, which are the header layout ids
     * themselves.
     */
    companion object {
        val LOADER_ITEM_VIEW_TYPE = 3
        val ERROR_ITEM_VIEW_TYPE = 2
        val EMPTY_ITEM_VIEW_TYPE = 1
        val HEADER_ITEM_ID = "HEADER_ID"
    }

    /**
     * Positions here match adapter positions: header placeholders come first, then the elements in
     * list order.
     */
    private val wrappedList: ArrayList<ItemWrapper<T>> = arrayListOf()

    var loadingEnabled = true
    private var dataList: EndlessList<T> = EndlessList.ShimmerState(listOf())

    init {
        // one placeholder wrapper per header so positions line up with the header layouts
        headerLayouts.forEach { wrappedList.add(ItemWrapper(null, true)) }
    }

    /**
     * True only while the state is EndlessListLoading, which adds a trailing loader row after
     * headers and items.
     */
    val isLoadingNextPage: Boolean get() = dataList is EndlessList.EndlessListLoading<*>

    fun isNotReady(): Boolean = dataList is EndlessList.ShimmerState<*>

    fun getCurrentItems(): List<T> {
        return dataList.elements
    }

    /**
     * Shimmer shows ten placeholder rows; loading adds one trailing loader row after headers and
     * items; error shows the headers and a single error row.
     */
    override fun getItemCount(): Int = when (dataList) {
        is EndlessList.ShimmerState<T> -> if (loadingEnabled && shimmerEnabled()) 10 else 0
        is EndlessList.EndlessListLoading<T> -> 1 + wrappedList.size
        is EndlessList.LoadedState<T> -> if (dataList.elements.isEmpty()) wrappedList.size + 1 else wrappedList.size
        is EndlessList.ErrorState<T> -> headerLayouts.size + 1
    }

    /**
     * Example: with 2 headers and 5 items while loading, wrappedList has 7 entries, and position 7
     * is the loader row.
     */
    override fun getItemViewType(position: Int): Int = when {
        // Headers win in every state, so the header count sets the row index where state rows
        // begin.
        position < headerLayouts.size -> headerLayouts[position]
        else -> when (dataList) {
            is EndlessList.ShimmerState<T> -> LOADER_ITEM_VIEW_TYPE
            is EndlessList.EndlessListLoading<T> ->
                if (position < wrappedList.size) getCustomItemViewType(position) else LOADER_ITEM_VIEW_TYPE
            is EndlessList.ErrorState<T> -> ERROR_ITEM_VIEW_TYPE
            is EndlessList.LoadedState<T> ->
                if (position < wrappedList.size) getCustomItemViewType(position) else EMPTY_ITEM_VIEW_TYPE
        }
    }

    open fun getCustomItemViewType(position: Int): Int = customLayout

    /**
     * Fails on header placeholders, so it is only used for positions past the headers.
     */
    fun getItemAtPosition(position: Int): T = wrappedList[position].item!!

    /**
     * Subclasses that show custom rows override this, because the default throws.
     */
    open fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<T> = throw NullPointerException()

    open fun createEmptyViewHolder(view: View): BaseEndlessListViewHolder2<T> = BaseEndlessListViewHolder2(view)
    open fun createErrorViewHolder(view: View): BaseEndlessListViewHolder2<T> = BaseEndlessListViewHolder2(view)
    open fun createHeaderViewHolder(view: View, index : Int): BaseEndlessListViewHolder2<T> = BaseEndlessListViewHolder2(view)
    open fun createLoaderViewHolder(view: View): BaseEndlessListViewHolder2<T> = BaseEndlessListViewHolder2(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder2<T> = when {

        // Checked first because a header's view type is its layout id.
        headerLayouts.contains(viewType) -> LayoutInflater.from(parent.context)
                .inflate(viewType, null)
                .let { createHeaderViewHolder(it, headerLayouts.indexOf(viewType)) }

        // Only the empty layout is inflated against the parent, so its layout params come from the
        // RecyclerView.
        viewType == EMPTY_ITEM_VIEW_TYPE -> LayoutInflater.from(parent.context)
                .inflate(emptyLayout, parent, false)
                .let { createEmptyViewHolder(it) }
        viewType == ERROR_ITEM_VIEW_TYPE -> LayoutInflater.from(parent.context)
                .inflate(errorLayout, null)
                .let { createErrorViewHolder(it) }
        viewType == LOADER_ITEM_VIEW_TYPE  -> LayoutInflater.from(parent.context)
                .inflate(loaderLayout, null)
                .let { createLoaderViewHolder(it) }

        else -> parent.context
                .let { inflateCustomItemLayout(it, viewType) }
                .let { createCustomViewHolder(it) }
    }

    open fun inflateCustomItemLayout(context: Context, viewType: Int) =
            LayoutInflater.from(context).inflate(customLayout, null)

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<T>, position: Int) {
        // With no headers and no elements, rows such as the ten shimmer rows are created but left
        // unbound.
        if (wrappedList.isEmpty()) {
            return
        }
        with(getItemViewType(position)) {
            when {
                headerLayouts.contains(this) -> holder.bindHeaderView()
                this == LOADER_ITEM_VIEW_TYPE -> holder.bindLoaderView()
                this == EMPTY_ITEM_VIEW_TYPE -> holder.bindEmptyView()
                this == ERROR_ITEM_VIEW_TYPE -> holder.bindErrorView()
                else -> getItemAtPosition(position).run { holder.bindCustomView(this) }
            }
        }
    }

    /**
     * Header placeholders report the HEADER_ID id with a null item, so that id yields null.
     */
    fun getItemById(id: String): T?
            = wrappedList
            .filter { it.id == id }
            .elementAtOrNull(0)
            ?.item

    /**
     * Replaces every element whose id matches and keeps the order.
     */
    fun updateItem(item: T) {
        val newList = getCurrentItems()
                .mapNotNull {
                    if (it.id == item.id) {
                        item
                    } else {
                        it
                    }
                }
        // Always moves to LoadedState, even if a page was loading.
        update(EndlessList.LoadedState(newList))
    }

    /**
     * Ids go into a set so each element is checked with one lookup.
     */
    fun removeItems(items: List<T>) {
        val idsToRemove = items.map { it.id }.toSet()
        val listWithRemovedItem = getCurrentItems().filter { !idsToRemove.contains(it.id) }
        update(EndlessList.LoadedState(listWithRemovedItem))
    }

    fun removeItem(item: T) {
        val listWithRemovedItem = getCurrentItems().filter { it.id != item.id }
        update(EndlessList.LoadedState(listWithRemovedItem))
    }

    open fun update(newList: EndlessList<T>) {
        // Must be assigned before getCurrentItems below, which reads the new state's elements.
        dataList = newList
        wrappedList.clear()
        // Header placeholders are added again because clear() removed them.
        headerLayouts.forEach { wrappedList.add(ItemWrapper(null, true)) }
        getCurrentItems().forEach { wrappedList.add(ItemWrapper(it, false)) }
        // A full refresh, since counts and view types can all change with the state.
        notifyDataSetChanged()
    }

    /**
     * Subclasses return false to show no rows while in ShimmerState.
     */
    open fun shimmerEnabled(): Boolean {
        return true
    }
}
