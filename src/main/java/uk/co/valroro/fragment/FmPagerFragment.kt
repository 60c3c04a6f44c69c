package uk.co.valroro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.common.ActionBarSettings
import app.ui.fragment.BasePagerFragment
import uk.co.valroro.rollingstones.R

/**
 * Friends & messages: the conversations, the friends and the friend requests, each on its tab.
 * It opens on the tab its arguments name.
 */
class FmPagerFragment : BasePagerFragment() {

    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.createBackBar()

    override fun getTabsArrayResourceId(): Int = R.array.fm_tabs

    /**
     * In the order of R.array.fm_tabs.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FmMessagesFragment.newInstance()
        1 -> FmFriendsFragment.newInstance()
        else -> FmFriendRequestsFragment.newInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored pager keeps the tab the user was on.
        if (savedInstanceState == null) {
            setCurrentTab(arguments?.getInt(ARG_TAB) ?: 0)
        }
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun createArguments(tab: Int): Bundle = Bundle().apply { putInt(ARG_TAB, tab) }
    }
}
