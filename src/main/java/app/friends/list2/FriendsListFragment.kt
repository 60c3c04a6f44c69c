/*
 * Shows one of three lists of a user (friends, following or followers) in a recycler, driven by a
 * view model shared with the parent fragment or activity. newInstance packs the ids, name and list
 * type into arguments, onCreate reads them back, and onCreateView builds the adapter, wires the
 * add-friend button and subscribes only to the view model streams for its list type. List states
 * go through updateAdapter, which retries on errors and decides whether to show the empty
 * add-friend layout. Relationship changes go through updateUserRelationship, which updates either
 * the profile owner's add-friend controls or a single row. Paging and refresh calls are routed to
 * the matching view model methods.
 */
package app.friends.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerActivityVM
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.navigation.MainNavigator
import app.kernel.model.entity.Friend
import app.network.error.FriendRelation as Relationship
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import friendrequests.error.FriendRequestError
import app.ui.binding.ViewClickBinder
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R
import app.friends.list2.FriendListAdapter as FriendsListAdapter

class FriendsListFragment:BaseRecyclerFragment2() {

    /**
     * Id of the user whose list is shown; updateUserRelationship and toggleAddFriendLayout compare
     * against it.
     */
    private var userId: Long = 0
    private var currentUserId: Long = 0
    /**
     * Null until onCreate runs, so every switch on it has a branch that does nothing for null.
     */
    private var friendsListType: FriendsListType? = null
    private var userName: String = ""

    /**
     * Resolved on first access: the parent fragment is checked before the activity, and a missing
     * provider or a wrong view model type throws, so it must not be touched before the fragment is
     * attached.
     */
    private val parentViewModel by lazy {
        if (parentFragment is VMProvider<*>) {
            val vmModel = (parentFragment as VMProvider<*>).getVM()
            vmModel as? FriendsPagerActivityVM ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        } else if (activity is VMProvider<*>) {
            val vmModel = (activity as VMProvider<*>).getVM()
            vmModel as? FriendsPagerActivityVM ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        } else {
            throw RuntimeException("Parent activity does not implements VMProvider interface")
        }
    }
    lateinit var adapter: FriendsListAdapter

    lateinit var noFriendsLayout: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var addFriendButton: TextView
    lateinit var requestSent: TextView
    lateinit var emptyMessage: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_friends_and_followings_list
    }

    companion object {

        val currentUserIdKey = "CURRENT_USER_ID"
        val userIdKey = "USER_ID"
        val listTypeKey = "LIST_TYPE"
        val USER_NAME = "USERNAME"

        /**
         * The list type is stored by ordinal, so reordering the enum constants would change what
         * existing arguments mean.
         */
        fun newInstance(userId: Long, currentUserId: Long, userName: String, friendsListType: FriendsListType): FriendsListFragment {
            return FriendsListFragment().apply {
                arguments = Bundle()
                        .apply {
                            putLong(userIdKey, userId)
                            putLong(currentUserIdKey, currentUserId)
                            putString(USER_NAME, userName)
                            putInt(listTypeKey, friendsListType.ordinal)
                        }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
        // Throws if the fragment was created without arguments, so instances must come from
        // newInstance.
        userId = arguments!!.getLong(userIdKey)
        currentUserId = arguments!!.getLong(currentUserIdKey)
        userName = arguments!!.getString(USER_NAME)
        // Maps the ordinal back to the enum; an index outside the enum's range throws.
        friendsListType = FriendsListType.values()[arguments!!.getInt(listTypeKey)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val parentView = super.onCreateView(inflater, container, savedInstanceState)!!
        // Must run after super.onCreateView, which provides recyclerView, and after onCreate,
        // because getErrorLayoutRes reads friendsListType.
        adapter = FriendsListAdapter(this::friendSelected, getErrorLayoutRes(), jsonConfiguration.friendsAndMessagingEnabled)
        recyclerView.adapter = adapter
        noFriendsLayout = parentView.findViewById(R.id.layout_no_friend)
        progressBar = parentView.findViewById(R.id.progress_bar)
        addFriendButton = parentView.findViewById(R.id.add_as_friend)
        requestSent = parentView.findViewById(R.id.tv_request_sent)
        emptyMessage = parentView.findViewById(R.id.tv_emtpy_message)
        emptyMessage.text = resources.getString(R.string.friends_and_followings_empty_message, userName)

        // Hides both status views and shows progress until a relationship update for userId
        // arrives through updateUserRelationship.
        ViewClickBinder.bind(addFriendButton) {
            addFriendButton.visibility = View.GONE
            requestSent.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            parentViewModel.addFriend(userId)
        }

        // Shared by all three list types; null values are skipped.
        val friendObserver = Observer<Friend?> {
            it?.let {
                updateUserRelationship(it.id, it.relation)
            }
        }

        // A bare user id update is treated as the relation being cleared; the id is turned into a
        // string to match Friend ids.
        val userIdObserver = Observer<Long?> {
            it?.let {
                updateUserRelationship(it.toString(), Relationship.NO_RELATION)
            }
        }

        // A failed add or remove puts the affected row, or the owner's add button, back to no
        // relation.
        val errorObserver = Observer<FriendRequestError?> {
            updateUserRelationship(it?.id.toString(), Relationship.NO_RELATION)
        }

        // Any emission stops the refresh spinner, whatever its value.
        parentViewModel.refreshing.observe(viewLifecycleOwner, Observer {
            setRefreshing(false)
        })


        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onCreateView.
        when (friendsListType) {
            FriendsListType.FRIENDS -> {
                parentViewModel.friendsState.observe(viewLifecycleOwner, Observer {
                    it?.let {
                        updateAdapter(it)
                    }
                })
                parentViewModel.friendUpdates.observe(viewLifecycleOwner, friendObserver)
                parentViewModel.userIdUpdates.observe(viewLifecycleOwner, userIdObserver)
                parentViewModel.addErrors.observe(viewLifecycleOwner, errorObserver)
                parentViewModel.removeErrors.observe(viewLifecycleOwner, errorObserver)
                // Any basic error resets the owner's add button, whatever the error contains.
                parentViewModel.basicErrors.observe(viewLifecycleOwner, Observer {
                    it?.let {
                        updateUserRelationship(userId.toString(), Relationship.NO_RELATION)
                    }
                })
                // Carries the status requested by loadFriendStatus in toggleAddFriendLayout.
                parentViewModel.friendResults.observe(viewLifecycleOwner, Observer {
                    it?.let {
                        updateUserRelationship(it.id, it.relation)
                    }
                })
            }
            FriendsListType.FOLLOWING -> {
                parentViewModel.followingState.observe(viewLifecycleOwner, Observer {
                    it?.let {
                        updateAdapter(it)
                    }
                })
                parentViewModel.followingUpdates.observe(viewLifecycleOwner, friendObserver)
                parentViewModel.followingUserIdUpdates.observe(viewLifecycleOwner, userIdObserver)
                parentViewModel.followingAddErrors.observe(viewLifecycleOwner, errorObserver)
                parentViewModel.followingRemoveErrors.observe(viewLifecycleOwner, errorObserver)

            }
            FriendsListType.FOLLOWERS -> {
                parentViewModel.followersState.observe(viewLifecycleOwner, Observer {
                    it?.let {
                        updateAdapter(it)
                    }
                })
                parentViewModel.followersUpdates.observe(viewLifecycleOwner, friendObserver)
                parentViewModel.followersUserIdUpdates.observe(viewLifecycleOwner, userIdObserver)
                parentViewModel.followersAddErrors.observe(viewLifecycleOwner, errorObserver)
                parentViewModel.followersRemoveErrors.observe(viewLifecycleOwner, errorObserver)
            }
            null -> Unit
        }

        return parentView
    }

    /**
     * Each page fragment forwards its own lifecycle calls to the shared view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        parentViewModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        parentViewModel.onResume()
    }

    private fun toggleAddFriendLayout(visible: Boolean) {
        // The empty add-friend layout appears only on the friends tab, for an empty list that
        // belongs to someone other than the current user; it then asks for the friend status so
        // the button can settle.
        if (friendsListType == FriendsListType.FRIENDS && visible && userId != currentUserId) {

            recyclerView.visibility = View.GONE
            noFriendsLayout.visibility = View.VISIBLE
            parentViewModel.loadFriendStatus(userId)
        } else {
            recyclerView.visibility = View.VISIBLE
            noFriendsLayout.visibility = View.GONE
        }

    }

    override fun nextPage() {
        // Prevents duplicate page requests while a page is still loading.
        if (adapter.isLoadingNextPage) {
            return
        }

        when (friendsListType) {
            FriendsListType.FRIENDS -> parentViewModel.nextFriendsPage()
            FriendsListType.FOLLOWING -> parentViewModel.nextFollowingPage()
            FriendsListType.FOLLOWERS -> parentViewModel.nextFollowersPage()
            null -> Unit
        }

    }

    override fun refresh() {
        super.refresh()
        when (friendsListType) {
            FriendsListType.FRIENDS -> parentViewModel.refreshFriends()
            FriendsListType.FOLLOWING -> parentViewModel.refreshFollowing()
            FriendsListType.FOLLOWERS -> parentViewModel.refreshFollowers()
            null -> Unit
        }

    }


    private fun getErrorLayoutRes(): Int {
        // The else branch also covers a null list type.
        return when (friendsListType) {
            FriendsListType.FRIENDS -> R.layout.empty_friends_list
            FriendsListType.FOLLOWING -> R.layout.empty_following_list
            FriendsListType.FOLLOWERS -> R.layout.empty_followers_list
            else -> R.layout.empty_list_generic
        }
    }

    /*
     * Action on friend selected;
     * 1 - add
     * 2 - remove
     * 3 - open profile
     */
    private fun friendSelected(friend: Friend, itemId: Int) {
        // Codes come from the adapter; any other value is ignored. Friend ids are strings, so
        // toLong throws on a non-numeric id.
        when (itemId) {
            1 -> {
                parentViewModel.addFriend(friend.id.toLong())
            }
            2 -> {
                parentViewModel.removeFriend(friend.id.toLong())
            }
            3 -> {
                // activity!! throws if the fragment is detached when the row is tapped.
                MainNavigator(activity!!).openProfileOrFriend(friend.id.toLong(), userHelper.currentUser()?.id)
            }
        }
    }


    /**
     * Example: an ErrorState holding 20 items triggers a retry and is shown as a LoadedState of
     * those 20 items.
     */
    private fun updateAdapter(list: EndlessList<Friend>) {

        setRefreshing(false)

        val itemsList = if (list is EndlessList.ErrorState) {
            parentViewModel.retry()
            EndlessList.LoadedState(list.items)
        } else list

        // Checks the original list rather than itemsList, so an error state with no items never
        // switches to the add-friend layout.
        if (list is EndlessList.LoadedState) {
            //Toggles our first layout (friends list and add friend layouts)
            toggleAddFriendLayout(list.items.isEmpty())
        }

        adapter.update(itemsList)
    }


    /**
     * Ids are compared as strings, so userId 42 matches "42". For the owner, NO_RELATION shows the
     * add button and any other relation shows the request-sent label; other ids update the
     * matching row, and ids not found are ignored.
     */
    private fun updateUserRelationship(id: String, relationship: Relationship) {
        if (userId.toString() == id && relationship == Relationship.NO_RELATION) {
            progressBar.visibility = View.GONE
            addFriendButton.visibility = View.VISIBLE
            requestSent.visibility = View.GONE
        } else if (userId.toString() == id) {
            progressBar.visibility = View.GONE
            addFriendButton.visibility = View.GONE
            requestSent.visibility = View.VISIBLE
        } else {
            adapter.getItemById(id)?.let { friend ->
                friend.relation = relationship
                adapter.updateItem(friend)
            }
        }
    }
}
