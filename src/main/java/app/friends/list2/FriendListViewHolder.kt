/*
 * Binds one friend row. bindCustomView stores the Friend and fills in the name, the avatar and a
 * button area that depends on the relation. The click handlers set up in init read that stored
 * Friend and report it through onClick with an integer code: 3 for the row, and 1 or 2 for the
 * button area. After a button tap the row shows a spinner until it is bound again.
 */
package app.friends.list2

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.display.image.GlideImageDisplayer
import app.kernel.model.entity.Friend
import app.network.error.FriendRelation
import app.ui.click.bind
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.rollingstones.R

@Suppress("MemberVisibilityCanPrivate")
class FriendListViewHolder(
    val root: View,
    onClick: (Friend, Int) -> Unit,
    val fmEnabled: Boolean
) : BaseEndlessListViewHolder2<Friend>(root) {

    /**
     * Holds the last bound item. It stays null until the first bindCustomView, so taps before then
     * do nothing.
     */
    var friend: Friend? = null

    /**
     * Views are looked up on first use, but buttonsLayout is already resolved in init when its
     * listener is attached.
     */
    private val name: TextView by lazy { root.findViewById<TextView>(R.id.name) }
    private val avatar: ImageView by lazy { root.findViewById<ImageView>(R.id.avatar) }
    private val buttonsLayout: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.buttons_layout) }
    private val addFriend: TextView by lazy { root.findViewById<TextView>(R.id.add_friend) }
    private val requestSent: TextView by lazy { root.findViewById<TextView>(R.id.request_sent) }
    private val progressBar: ProgressBar by lazy { root.findViewById<ProgressBar>(R.id.progress_bar) }

    init {
        // The row passes code 3. It reads friend at tap time, so a reused holder reports whichever
        // item was bound last.
        root.bind { friend?.let { onClick.invoke(it, 3) } }
        buttonsLayout.bind {
            friend?.let {
                // Only NO_RELATION (code 1) and OUTGOING_FRIEND_REQUEST (code 2) react; an
                // incoming request or any other relation leaves the tap unused.
                when (it.relation) {
                    FriendRelation.NO_RELATION -> {
                        onClick.invoke(it, 1)
                        this.startLoading()
                    }
                    FriendRelation.OUTGOING_FRIEND_REQUEST -> {
                        onClick.invoke(it, 2)
                        this.startLoading()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Nothing here hides the spinner again; only the next bindCustomView resets the three views.
     */
    private fun startLoading() {
        requestSent.visibility = View.INVISIBLE
        addFriend.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    override fun bindCustomView(friend: Friend) {
        this.friend = friend
        // Inside with, bare name and avatar mean the Friend's fields, so the holder's views need
        // the this@FriendListViewHolder qualifier.
        with(friend) {
            this@FriendListViewHolder.name.text = name
            GlideImageDisplayer.displayAvatar(avatar, this@FriendListViewHolder.avatar, id.toLong(), 500f)
            // Every branch sets all three views because holders are reused and would otherwise
            // keep the previous row's state, such as a running spinner.
            if (!fmEnabled) {
                progressBar.visibility = View.GONE
                requestSent.visibility = View.GONE
                addFriend.visibility = View.GONE
            } else {
                when (relation) {
                    FriendRelation.NO_RELATION -> {
                        progressBar.visibility = View.INVISIBLE
                        requestSent.visibility = View.INVISIBLE
                        addFriend.visibility = View.VISIBLE
                    }
                    FriendRelation.INCOMING_FRIEND_REQUEST -> {
                        requestSent.setText(R.string.user_friend_request_incoming)
                        progressBar.visibility = View.INVISIBLE
                        addFriend.visibility = View.INVISIBLE
                        requestSent.visibility = View.VISIBLE
                    }
                    FriendRelation.OUTGOING_FRIEND_REQUEST -> {
                        requestSent.setText(R.string.user_friend_requested)
                        progressBar.visibility = View.INVISIBLE
                        addFriend.visibility = View.INVISIBLE
                        requestSent.visibility = View.VISIBLE
                    }
                    else -> {
                        progressBar.visibility = View.GONE
                        requestSent.visibility = View.GONE
                        addFriend.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object

}
