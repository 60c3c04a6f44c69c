/*
 * Extends the post list adapter with a profile header. The account and its custom fields are held
 * here and handed to the header holder on each bind. Every setter redraws the whole list so the
 * header picks up the new values.
 */
package app.di.account

import android.view.View
import app.account.model.Account
import app.feed.postholder.PollAdapter
import app.poll.model.Post2
import app.kernel.model.Hashtag
import app.kernel.model.Mention
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.rollingstones.R

class AccountHeaderAdapter(
    postClick: ((post: Post2, position: Int, postImage: View) -> Unit),
    onMentionClick: (mention: Mention) -> Unit,
    onHashtagClick: (hashtag: Hashtag) -> Unit,
    onVoteClick: (itemId: Long, post: Post2) -> Unit,
    private val headerClick: ((headerView: Int, account: Account, customFields: ArrayList<CustomUserField>) -> Unit),
    private val onSocialIconClick: (Account, String) -> Unit,
    private val urlIcons: UrlIcons?
) : PollAdapter(postClick, onMentionClick, onHashtagClick, onVoteClick, arrayListOf(R.layout.account_header)) {

    /**
     * Null until setAccount is called, and the header holder receives null in that case.
     */
    private var account: Account? = null
    private var customFields = ArrayList<CustomUserField>()

    fun setAccount(account: Account) {
        this.account = account
        notifyDataSetChanged()
    }

    fun setCustomFields(fields: ArrayList<CustomUserField>) {
        this.customFields = fields
        notifyDataSetChanged()
    }

    /**
     * The fields are assigned before super binds, so the holder's own binding sees the latest
     * values.
     */
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post2>, position: Int) {
        if (holder is ProfileHeaderViewHolder) {
            holder.account = account
            holder.userFields = customFields
        }
        super.onBindViewHolder(holder, position)
    }

    override fun createHeaderViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Post2> {
        // The click callbacks and icon set pass straight through from the constructor.
        return ProfileHeaderViewHolder(view, urlIcons, headerClick, onSocialIconClick)
    }
}
