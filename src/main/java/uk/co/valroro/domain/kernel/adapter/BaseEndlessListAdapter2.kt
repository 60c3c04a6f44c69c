package uk.co.valroro.domain.kernel.adapter

import androidx.annotation.LayoutRes
import app.network.model.ListItem
import endlesslist.adapter.EndlessListAdapter

/**
 * EndlessListAdapter set up with one empty, one loading and one item layout, and optional section
 * header layouts shown above the items.
 */
open class BaseEndlessListAdapter2<T : ListItem>(
        @LayoutRes emptyViewLayout: Int,
        @LayoutRes loadingItemLayout: Int,
        sectionHeadersAdapters: MutableList<Int> = mutableListOf(),
        @LayoutRes regularItemLayouts: Int
) : EndlessListAdapter<T>(
        emptyLayout = emptyViewLayout,
        loaderLayout = loadingItemLayout,
        headerLayouts = ArrayList(sectionHeadersAdapters),
        customLayout = regularItemLayouts
) {
    /**
     * The items of the current list, headers left out.
     */
    val currentItems: List<T>
        @JvmName("currentItemList") get() = getCurrentItems()

    /**
     * With loading disabled, no placeholder rows are shown before the first list arrives.
     */
    @JvmName("enableLoading")
    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }
}
