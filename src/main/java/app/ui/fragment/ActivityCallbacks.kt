/*
 * Declares a callback contract for fragments: loading, refresh and message feedback, an optional
 * search filter and screen title, deferred runnables through runWhenReady, a comment-response
 * dialog, showing or removing FriendsListType items, and back handling.
 */
package app.ui.fragment

import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import app.friends.list2.FriendsListType
import app.listing.SearchFilter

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
