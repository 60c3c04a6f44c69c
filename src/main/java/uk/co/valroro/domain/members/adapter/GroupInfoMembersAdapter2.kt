/*
 * Turns the merged member rows into four view types chosen by the entry's class, plus one trailing
 * loader row while the list is in its loading state. updateList replaces everything and redraws
 * the whole list; updateMember swaps a single row found by id. Request and member rows both go
 * through bindParticipant, which draws the avatar and name and makes both clickable. Option taps
 * are only reported through onOptionClicked; the caller decides what each one does.
 */
package uk.co.valroro.domain.members.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.image.GlideImageDisplayer
import app.network.error.FriendRelation
import u.a.b.events.EventBus
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import uk.co.valroro.rollingstones.R

/**
 * The rows of a group's members screen: section headers, membership requests with accept (2)
 * and decline (3), and members with the friend action their relation allows (1 to send a
 * request). The option ids go to onOptionClicked with the row's entry. Tapping a member posts
 * the member on the event bus, for the screen's view model to open. A loading row closes the
 * list while the next page loads.
 */
class GroupInfoMembersAdapter2(
    private val friendsAndMessagingEnabled: Boolean,
    private val onOptionClicked: (MemberListEntry, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var entries: List<MemberListEntry> = emptyList()
    /**
     * True only for EndlessListLoading; it adds one row after the entries.
     */
    private var loading = false

    fun updateList(list: EndlessList<MemberListEntry>) {
        entries = list.items
        loading = list is EndlessList.EndlessListLoading
        notifyDataSetChanged()
    }

    /**
     * Replaces the row with the same id, if it is listed.
     */
    fun updateMember(member: MemberListEntry) {
        // Matching is by id only, so the row keeps its position; an id not present is ignored.
        val index = entries.indexOfFirst { it.id == member.id }
        if (index < 0) return
        // entries is a read-only List, so a mutable copy is changed and stored back.
        entries = entries.toMutableList().apply { set(index, member) }
        notifyItemChanged(index)
    }

    /**
     * Five entries while loading give six rows, the last one the loader.
     */
    override fun getItemCount(): Int = entries.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Positions past the entries can only belong to the loader row.
        if (position >= entries.size) return TYPE_LOADER
        return when (entries[position]) {
            is MemberListEntry.RequestHeader, is MemberListEntry.MembersHeader -> TYPE_HEADER
            is MemberListEntry.MemberRequest -> TYPE_REQUEST
            is MemberListEntry.Member -> TYPE_MEMBER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Headers are plain TextViews built in code, padded with the large spacing on three
            // sides and half of it below; a 32px spacing gives 32, 32, 32 and 16.
            TYPE_HEADER -> HeaderHolder(TextView(parent.context).apply {
                val padding = resources.getDimensionPixelSize(R.dimen.spacing_large)
                setPadding(padding, padding, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            TYPE_REQUEST -> RequestHolder(inflater.inflate(R.layout.item_fm_friend_request, parent, false))
            TYPE_MEMBER -> MemberHolder(inflater.inflate(R.layout.item_friends_and_followings, parent, false))
            else -> LoaderHolder(inflater.inflate(R.layout.list_footer, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader holder needs no binding; a header picks its text by which header entry sits
        // at its position.
        when (holder) {
            is HeaderHolder -> holder.title.setText(
                if (entries[position] is MemberListEntry.RequestHeader) R.string.members_header_requests
                else R.string.members_header_members)
            is RequestHolder -> holder.bind(entries[position] as MemberListEntry.MemberRequest)
            is MemberHolder -> holder.bind(entries[position] as MemberListEntry.Member)
        }
    }

    private fun bindParticipant(participant: Participant2, avatar: ImageView, name: TextView) {
        // Ids that do not parse as a Long pass 0 to the displayer.
        GlideImageDisplayer.displayAvatar(participant.avatar, avatar, participant.id.toLongOrNull() ?: 0L, 200f)
        name.text = participant.name
        // One listener serves both the avatar and the name and posts the participant itself
        // through EventBus.post.
        val open = View.OnClickListener { EventBus.post(participant) }
        avatar.setOnClickListener(open)
        name.setOnClickListener(open)
    }

    private inner class RequestHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar = view.findViewById<ImageView>(R.id.avatar)
        private val name = view.findViewById<TextView>(R.id.name)
        private val accept = view.findViewById<View>(R.id.friend_request_accept)
        private val decline = view.findViewById<View>(R.id.friend_request_decline)

        fun bind(entry: MemberListEntry.MemberRequest) {
            // A request row shows the requesting user taken from the group membership request.
            bindParticipant(entry.groupMembershipRequest.user, avatar, name)
            // Listeners are set again on each bind so that a recycled row reports its current
            // entry.
            accept.setOnClickListener { onOptionClicked(entry, OPTION_ACCEPT) }
            decline.setOnClickListener { onOptionClicked(entry, OPTION_DECLINE) }
        }
    }

    private inner class MemberHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar = view.findViewById<ImageView>(R.id.avatar)
        private val name = view.findViewById<TextView>(R.id.name)
        private val addFriend = view.findViewById<View>(R.id.add_friend)
        private val requestSent = view.findViewById<View>(R.id.request_sent)
        private val progress = view.findViewById<View>(R.id.progress_bar)

        fun bind(entry: MemberListEntry.Member) {
            val participant = entry.participant2
            bindParticipant(participant, avatar, name)
            // Progress shown by an earlier tap is hidden again on every bind.
            progress.visibility = View.GONE
            // Every case sets both views, since a recycled row keeps its last state.
            val relation = participant.relationship
            // With friends enabled, NO_RELATION plus canBeFriended shows the add button,
            // OUTGOING_FRIEND_REQUEST shows the sent marker, and FRIEND shows neither.
            addFriend.visibility =
                if (friendsAndMessagingEnabled && relation == FriendRelation.NO_RELATION && participant.canBeFriended) View.VISIBLE
                else View.GONE
            requestSent.visibility =
                if (friendsAndMessagingEnabled && relation == FriendRelation.OUTGOING_FRIEND_REQUEST) View.VISIBLE
                else View.GONE
            // The tap swaps the button for progress at once; the row changes again only when a new
            // entry arrives through updateMember or updateList and its bind runs.
            addFriend.setOnClickListener {
                addFriend.visibility = View.GONE
                progress.visibility = View.VISIBLE
                onOptionClicked(entry, OPTION_SEND_REQUEST)
            }
        }
    }

    private class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private class LoaderHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * View type ids used only inside this adapter; they only need to be distinct.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_REQUEST = 1
        private const val TYPE_MEMBER = 2
        private const val TYPE_LOADER = 3

        const val OPTION_SEND_REQUEST = 1
        const val OPTION_ACCEPT = 2
        const val OPTION_DECLINE = 3
    }
}
