/*
 * Lists the users who liked a post and lets the viewer send or cancel friend requests from that
 * list. Results from the injected services come back through observables that are subscribed in
 * onResume. Each handler updates the adapter, the refresh indicator and the action bar title.
 * refresh reloads the list from the first page, and nextPage appends pages while the adapter shows
 * a loading row. The post and user ids come from the bundle built by createArguments.
 */
package uk.co.valroro.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import kotlin.collections.toMutableList
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.adapter.GroupInfoMembersAdapter
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.response.SendFriendRequestResponse
import uk.co.valroro.api.service.CancelFriendRequestService
import uk.co.valroro.api.service.GroupMembersLikedService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import app.navigation.StringResolver as StringProvider
import uk.co.valroro.model.GroupMembersResponse
import uk.co.valroro.model.Participant
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import javax.inject.Inject

class LikesFragment : BaseRecyclerFragment2() {
    @Inject lateinit var membersLikedService: GroupMembersLikedService
    @Inject lateinit var sendFriendRequestService: SendFriendRequestService
    @Inject lateinit var cancelFriendRequestService: CancelFriendRequestService
    @Inject lateinit var stringProvider: StringProvider

    init {
        // Injection runs during construction, so every lateinit service is set before
        // onViewCreated or onResume can use it.
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * The adapter holds the member list that the liked-members handler appends to. It also keeps
     * each row's friend-request state.
     */
    val adapter: GroupInfoMembersAdapter = GroupInfoMembersAdapter(adapterContext())

    var postId: Long? = 0

    var userId: Long? = 0
    private var actionBarSettings: ActionBarSettings = ActionBarSettings.withTitle("Likes")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseRecyclerFragment2>.onViewCreated(view, savedInstanceState)

        // Bundle.getLong returns 0 for a missing key. So when createArguments got a null userId,
        // userId ends up as 0, not null. It is only null when there are no arguments at all.
        postId = arguments?.getLong("ARG_ID")
        userId = arguments?.getLong("ARG_USER_ID")
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { member ->
            MainNavigator(activity!!).openProfileOrFriend(member.id, userId)
        }
        adapter.setListener(object : GroupInfoMembersAdapter.Listener {
            override fun onSendRequest(receiverId: Long) {
                sendFriendRequestService.update(SendFriendRequestParams(receiverId))
            }

            override fun onCancelRequest(receiverId: Long) {
                cancelFriendRequestService.update(receiverId)
            }

            override fun onParticipantClick(participant: Participant, contributor: Boolean) {
                // don't do anything here
            }
        })

        // The first load starts here, but its results are only handled once onResume has
        // subscribed the services.
        refresh()
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_info_members

    override fun onHeaderClicked(): Boolean = true

    override fun onResume() {
        super.onResume()
        subscribeServices()
    }

    private fun subscribeServices() {
        // If the response has no user list, the loading row is still cleared, but the refresh
        // spinner and the title stay as they were.
        subscribe(membersLikedService.asObservable(), Action1<GroupMembersResponse> { response ->
            val users = response?.users
            val members = users?.let { users.toMutableList() }

            if (adapter.hasLoadingItem()) {
                adapter.setLoadingItem(false)
            }

            if (members != null) {
                val meta = response.meta
                // The title is picked by plural quantity from meta.totalCount. For example, a
                // totalCount of 1 selects the resource's "one" form. The action bar is then
                // redrawn so it shows the new title.
                val title = stringProvider.getQuantityString(R.plurals.likes, meta.totalCount)
                actionBarSettings = ActionBarSettings.withTitle(title)
                updateActionBar()

                adapter.addMembers(members)
                setRefreshing(false)
            }
        })
        // On a network error, the loading row and spinner are cleared so the list can be refreshed
        // or paged again.
        subscribe(membersLikedService.errorObservable(), Action1<RetrofitError> {
            if (adapter.hasLoadingItem()) {
                adapter.setLoadingItem(false)
            }
            setRefreshing(false)
        })

        subscribe(sendFriendRequestService.asObservable(), Action1<SendFriendRequestResponse> { response ->
            adapter.markRequestSent(response.friendRequest.receiver.id)
        })
        subscribe(sendFriendRequestService.errorObservable(), Action1<RetrofitError> {
            // Rebinds every row from the adapter's current data after the request fails.
            adapter.notifyDataSetChanged()
        })
        subscribe(sendFriendRequestService.serviceErrorObservable(), Action1<SendFriendRequestService.RequestFriendError> { error ->
            adapter.notifyDataSetChanged()

            val errorMessage = error.message
            val shouldOpenLanding = error.shouldOpenLanding()
            // A dialog appears only when the error has a non-empty message. Both button paths
            // dismiss it, but one of them also opens the main screen through openMainWithPn.
            if (errorMessage.length > 0) {
                ErrorHandler.showDialog(activity!!, "", errorMessage, DialogInterface.OnClickListener { dialog, which ->
                    if (shouldOpenLanding) {
                        dialog.dismiss()
                        MainNavigator(activity!!).openMainWithPn()
                    } else {
                        dialog.dismiss()
                    }
                })
            }

        })

        subscribe(cancelFriendRequestService.asObservable(), Action1<Long> { receiverId ->
            adapter.markRequestCancelled(receiverId)
        })
        // A 404 on cancel is reported with a toast, and then the rows are rebound.
        subscribe(cancelFriendRequestService.service404ErrorObservable(), Action1<Long> {
            Toast.makeText(activity, "This request no longer exists", Toast.LENGTH_LONG).show()
            adapter.notifyDataSetChanged()
        })
        subscribe(cancelFriendRequestService.errorObservable(), Action1<RetrofitError> {
            adapter.notifyDataSetChanged()
        })
    }

    public override fun refresh() {
        // The spinner turned on here is turned off by either the success handler or the error
        // handler in subscribeServices.
        setRefreshing(true)
        membersLikedService.firstPage()
        membersLikedService.update(postId)
    }

    override fun nextPage() {
        // The loading row doubles as an in-flight flag. While it is shown, further scroll
        // callbacks do not request another page.
        if (membersLikedService.hasNextPage() && !adapter.hasLoadingItem()) {
            adapter.setLoadingItem(true)
            membersLikedService.nextPage()
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? = actionBarSettings

    companion object {
        fun createArguments(id: Long, userId: Long?): Bundle {
            val arguments = Bundle()
            arguments.putLong("ARG_ID", id)
            // The user id is stored only when it is present. The fragment then reads a missing id
            // as 0.
            if (userId != null) {
                arguments.putLong("ARG_USER_ID", userId)
            }
            return arguments

        }
    }
}
