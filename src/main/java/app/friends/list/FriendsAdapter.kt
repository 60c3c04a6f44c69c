/*
 * Adapts the poll post list to carry a friend header. The selected friend and custom fields are
 * stored through two setters and handed to the FriendViewHolder on each bind, ahead of the base
 * binding.
 */
package app.friends.list

import android.view.View
import app.feed.postholder.PollAdapter
import app.poll.model.Post2
import app.kernel.model.entity.Friend
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.rollingstones.R

class FriendsAdapter(
    private val showHeader: Boolean,
    private val onHeaderClicked: (Int, Friend) -> Unit,
    postClick: (Post2, Int, View) -> Unit,
    onMentionClick: (Mention) -> Unit,
    onHashtagClick: (Hashtag) -> Unit,
    onVoteClick: (Long, Post2) -> Unit,
    private val onSocialIconClick: (friend: Friend, slug: String) -> Unit,
    private val urlIcons: UrlIcons?

) : PollAdapter(
    postClick,
    onMentionClick,
    onHashtagClick,
    onVoteClick,
    arrayListOf(R.layout.account_friend_header)
) {
    /**
     * Stays null until setSelectedFriend runs, and until then the holder is bound with null.
     */
    private var selectedFriend: Friend ? = null
    private var customFields: ArrayList<CustomUserField> = arrayListOf()


    /**
     * Each setter redraws every row, not just the header.
     */
    fun setSelectedFriend(friend: Friend) {
        this.selectedFriend = friend
        notifyDataSetChanged()
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show on the next bind.
     */
    fun setCustomFields(fields: ArrayList<CustomUserField>) {
        this.customFields = fields
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post2>, position: Int) {
        if (holder is FriendViewHolder) {
            holder.bindFriend(selectedFriend)
            holder.bindCustomFields(customFields)
        }
        // Friend data is set first, and then the base binding runs for every holder.
        super.onBindViewHolder(holder, position)
    }

    override fun createHeaderViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Post2> {
        return FriendViewHolder(showHeader, view , urlIcons, onSocialIconClick, onHeaderClicked)
    }

}
