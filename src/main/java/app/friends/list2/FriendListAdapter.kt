/*
 * Supplies the endless friend list with its loading and item layouts, and builds a
 * FriendListViewHolder for each item view, handing it the shared click callback and the fmEnabled
 * flag.
 */
package app.friends.list2

import android.view.View
import app.kernel.model.entity.Friend
import endlesslist.adapter.EndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

class FriendListAdapter(
    private val onClick: (Friend, Int) -> Unit,
    shimmerCount: Int,
    private val fmEnabled: Boolean
) : EndlessListAdapter<Friend>(
    loaderLayout = R.layout.shimmer_item_friends_and_followings,
    customLayout = R.layout.item_friends_and_followings
) {

    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Friend> {
        return FriendListViewHolder(view, onClick, fmEnabled)
    }
}
