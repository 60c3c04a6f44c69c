/*
 * Wraps an element or a header placeholder; a null item gives the id HEADER_ID.
 */
package endlesslist.adapter

import app.network.model.ListItem

data class ItemWrapper<T: ListItem>(val item : T? = null, val header : Boolean = false) : ListItem {
    override val id: String
        get() = item?.id ?: "HEADER_ID"
}
