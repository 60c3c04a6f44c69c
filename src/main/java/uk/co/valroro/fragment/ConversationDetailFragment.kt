/*
 * Shows a conversation's participants in a list and lets the user send a friend request by tapping
 * one, or leave the conversation after confirming in a dialog. The argument bundle built by
 * newInstance is read in onViewCreated to fill the adapter and remember the conversation id. User
 * actions go out through the injected services' update calls, and their results come back on the
 * services' observables subscribed in onResume, which refresh a participant row or navigate away.
 * Injection happens in onCreateView, before the other callbacks that use the services.
 */
package uk.co.valroro.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.conversation_detail.*
import rx.functions.Action1
import app.subscription.ui.BaseListAdapter
import app.navigation.MainNavigator
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import uk.co.valroro.adapter.ParticipantAdapter
import uk.co.valroro.api.request.LeaveConversationParams
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.response.SendFriendRequestResponse
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.api.service.LeaveConversationService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.Conversation
import uk.co.valroro.model.Participant
import uk.co.valroro.model.Participants
import uk.co.valroro.rollingstones.R
import retrofit.client.Response

class ConversationDetailFragment : BaseRecyclerFragment2() {
    @Inject lateinit var sendFriendRequestService: SendFriendRequestService
    @Inject lateinit var leaveConversationService: LeaveConversationService
    @Inject lateinit var createConversationService: CreateConversationService

    private var adapter: ParticipantAdapter? = null
    /**
     * Stays 0 when the fragment has no arguments; otherwise set from the "id" argument and sent,
     * as a string, when leaving.
     */
    private var conversationId: Long = 0

    companion object {
        /**
         * Returns only the argument Bundle, not a fragment; its keys must match those read in
         * onViewCreated.
         */
        fun newInstance(id: Long, leavable: Boolean, participants: java.util.ArrayList<Participant>): Bundle {
            val arguments = Bundle()
            arguments.putParcelableArrayList("participants", participants)
            arguments.putLong("id", id)
            arguments.putBoolean("leavable", leavable)
            return arguments
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.create(false)
                .apply { leftIconMode = LeftIconMode.BACK }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the later lifecycle callbacks, because they touch the lateinit services
        // and would throw if these were unset.
        DiscipleApplication.appComponent.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        subscribeTo(sendFriendRequestService.asObservable(), object : Action1<SendFriendRequestResponse> {
            override fun call(sendFriendRequestResponse: SendFriendRequestResponse?) {
                // Passes the response's receiver to the adapter's updateItem, so that
                // participant's row shows the data returned with the friend request.
                adapter?.updateItem(sendFriendRequestResponse!!.friendRequest.receiver)
            }
        })

        subscribeTo(createConversationService.asObservable(), object : Action1<Conversation> {
            override fun call(data: Conversation?) {
                // Opens the chat for the id of the conversation this service emits.
                MainNavigator(activity!!).openChat(data!!.id)
            }
        })

        subscribeTo(leaveConversationService.asObservable(), object : Action1<Response> {
            override fun call(response: Response?) {
                // After leaving, this screen is replaced by the friends-and-messages screen,
                // opened with 0.
                MainNavigator(activity!!).openFriendsAndMessages(0)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Without arguments nothing is set up: the adapter stays null and the leave button gets no
        // listener.
        if (arguments != null) {
            conversationId = arguments.getLong("id")

            val leavable = arguments.getBoolean("leavable")
            val participants = Participants(arguments.getParcelableArrayList("participants"))

            adapter = ParticipantAdapter(activity)
            adapter?.setItems(participants.participants)
            adapter?.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener<Participant> {
                override fun onItemClick(item: Participant) {
                    // Any tapped participant gets a request with its id; the result arrives
                    // through the subscription made in onResume.
                    sendFriendRequestService.update(SendFriendRequestParams(item.id))
                }
            })

            recyclerView!!.adapter = adapter

            leave_conversation.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val builder = AlertDialog.Builder(activity!!)
                    builder.setTitle(R.string.conversation_detail_leave_popup_title)
                    builder.setMessage(R.string.conversation_detail_leave_popup_content)
                    builder.setPositiveButton(R.string.conversation_detail_leave_popup_leave, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // The id is sent as text, so an id of 42 becomes "42".
                            leaveConversationService.update(LeaveConversationParams(conversationId.toString()))
                        }
                    })
                    // A null listener means Cancel only dismisses the dialog.
                    builder.setNegativeButton(R.string.conversation_detail_leave_popup_cancel, null)
                    builder.show()

                }
            })

            // The listener is still attached, but a GONE button cannot be tapped, so non-leavable
            // conversations offer no way to leave.
            if (!leavable) {
                val leaveButton = leave_conversation
                leaveButton.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.conversation_detail
    }
}
