package app.client.main.domain.common

import app.feed.profile.ProfileFragment
import uk.co.valroro.domain.friend.IOnBlockUserListener
import uk.co.valroro.fragment.BaseRecyclerFragment2

/**
 * Base of the account screens. Blocking from the toolbar menu reaches the screens that can block
 * the user they show.
 */
abstract class AccountFragmentBase : BaseRecyclerFragment2(), ProfileFragment {

    override fun blockUser() {
        (this as? IOnBlockUserListener)?.onBlockUser()
    }
}
