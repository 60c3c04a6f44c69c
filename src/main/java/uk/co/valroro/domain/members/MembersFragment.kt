/*
 * Shows a group's members in a paged grid and passes member actions to a view model. onCreateView
 * injects the repositories, builds the list, reads the group id from the arguments, then
 * subscribes to three view-model streams. Full list snapshots go to the adapter, participant
 * events open a profile, and single-member updates change one row. Scrolling to the end asks for
 * the next page, and pulling down reloads the list.
 */
package uk.co.valroro.domain.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import app.members.repository.MembersRepository
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import u.a.b.events.EventBus
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.domain.kernel.di.VmProviderFactory as ViewModelFactory
import uk.co.valroro.domain.members.adapter.GroupInfoMembersAdapter2
import app.ui.fragment.BaseFragment2
import app.navigation.MainNavigator
import uk.co.valroro.rollingstones.R
import app.theme.style.AttributeStyles
import app.ui.common.ActionBarSettings
import app.ui.common.RequestCode
import uk.co.valroro.view.DiscipleRecyclerView

class MembersFragment : BaseFragment2() {

    @Inject
    lateinit var membersRepository: MembersRepository
    @Inject
    lateinit var friendsRepository: FriendRequestsRepository

    /**
     * The lazy factory captures id, so id must already hold the group id when this is first read.
     * In onCreateView, that first read is the memberList call, which comes after the arguments are
     * parsed.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            MembersActivityVM(membersRepository, friendsRepository, EventBus, id)
        }).get(MembersActivityVM::class.java)
    }

    private lateinit var layoutManager: LinearLayoutManager

    private val adapter by lazy {
        GroupInfoMembersAdapter2(jsonConfiguration.friendsAndMessagingEnabled) { element, option ->
            elementClicked(element, option)
        }
    }

    private var recyclerView: DiscipleRecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    var id: String = ""
    /**
     * Bundle.getLong returns 0 when the key is absent. A null userId given to createArguments
     * therefore reads back as 0, and this is null only when there are no arguments.
     */
    var userId: Long? = 0

    companion object {
        private const val ARG_ID = "ARG_ID"
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_CAN_FETCH_REQUESTS = "ARG_CAN_FETCH_REQUESTS"

        /**
         * Builds the arguments that onCreateView reads. A null canFetchRequests is stored as
         * false, and a null userId leaves ARG_USER_ID out of the bundle.
         */
        fun createArguments(groupId: String, name: String? = null, userId: Long? = null, canFetchRequests: Boolean? = false): Bundle {
            return Bundle().apply {
                putString(ARG_ID, groupId)
                putString(ARG_NAME, name)
                putBoolean(ARG_CAN_FETCH_REQUESTS, canFetchRequests ?: false)

                if (userId != null) {
                    putLong(ARG_USER_ID, userId)
                }
            }
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.withTitle("Members")
    }

    private fun createLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(activity, resources.getInteger(R.integer.wall_grid_columns))
    }

    private fun nextPage() {
        viewModel.nextPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must come before the view model is built, because its factory reads both
        // injected repositories.
        DiscipleApplication.appComponent.inject(this)
        val view = inflater.inflate(R.layout.fragment_group_info_members, container, false)

        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)

        layoutManager = createLayoutManager()
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter

        setupSwipeToRefreshLayout()
        setAutopage()

        // This runs before the first viewModel access below. A missing id becomes an empty string.
        id = arguments?.getString(ARG_ID) ?: ""
        userId = arguments?.getLong(ARG_USER_ID)
        val canFetchRequests = arguments?.getBoolean(ARG_CAN_FETCH_REQUESTS)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Null
        // emissions are ignored, and a participant event opens a profile only when consume()
        // returns an entry.
        viewModel.memberList().observe(viewLifecycleOwner, Observer {
            if (it != null) updateList(it)
        })

        viewModel.participantEvents().observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                val entry = event.consume()
                if (entry != null) openMember(entry)
            }
        })

        viewModel.memberUpdates().observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                updateMember(event)
            }
        })

        return view
    }

    fun refresh() {
        viewModel.refresh()
    }

    private fun setAutopage() {

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, with 30 items, first visible position 24 and 6 visible views,
                // endOfList is 30 and nextPage runs. With first position 10, endOfList is 16 and
                // onScrolling gets 14. Every scroll callback that meets the condition calls
                // nextPage again.
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                val endOfList = visibleItemCount + firstVisibleItemPosition

                // Load the next page once the end of the list is visible
                if (endOfList >= totalItemCount) nextPage() else onScrolling(totalItemCount - endOfList)
            }
        })

    }

    private fun setupSwipeToRefreshLayout() {
        swipeRefreshLayout?.let {
            val currentTheme = AttributeStyles.currentTheme(it)
            val color = currentTheme.getColor("post_tint")
            it.setColorSchemeColors(color)
            // The refresh spinner is turned off in updateList when the next list arrives.
            it.setOnRefreshListener { refresh() }
        }
    }

    private fun onScrolling(toLoad: Int) {

    }

    private fun elementClicked(element: MemberListEntry, optionId: Int) {
        // Option ids 0 to 4 map to follow, send request, accept, remove friend and block. Any
        // other id does nothing.
        when (optionId) {
            0 -> viewModel.follow(element)
            1 -> viewModel.sendRequest(element)
            2 -> viewModel.acceptRequest(element)
            3 -> viewModel.removeFriend(element)
            4 -> viewModel.block(element)
        }
    }

    private fun updateMember(member: MemberListEntry) {
        adapter.updateMember(member)
    }

    private fun openMember(member: Participant2) {
        // Throws if the fragment is detached, because activity is forced non-null. It also throws
        // if the participant id does not parse as a Long. userId may be 0 when none was passed.
        MainNavigator(activity!!).openProfileOrFriendForRequest(RequestCode.PROFILE_CHANGED, member.id.toLong(), userId)
    }

    private fun updateList(list: EndlessList<MemberListEntry>) {
        // Runs for every list emission, from paging as well as refresh, so the spinner is cleared
        // either way.
        adapter.updateList(list)
        swipeRefreshLayout?.isRefreshing = false
    }
}
