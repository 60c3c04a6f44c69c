package app.ui.fragment

import app.core.api.comments.model.CreateCommentResponse
import app.listing.FriendsListType
import app.listing.SearchFilter

/**
 * What a fragment asks of its hosting activity: loading state, messages, refresh and list items.
 */
interface ActivityCallbacks {
    fun setLoading(loading: Boolean)
    fun showMessage(message: String)
    fun setRefreshing(refreshing: Boolean)
    fun refreshContent()

    val filter: SearchFilter?
    val screenTitle: String?
    fun runWhenReady(runnable: () -> Unit)
    fun showDialog(source: CreateCommentResponse?)
    fun showItem(item: FriendsListType)
    fun removeItem(item: FriendsListType)

    fun onBackPressed()
}
