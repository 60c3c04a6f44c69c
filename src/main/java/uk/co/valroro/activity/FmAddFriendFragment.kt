/*
 * Lets the user search for people by name and send them friend requests from the result list.
 * Typing three or more characters starts a search, and the search service's results either replace
 * the list or, when a paging loading row is showing, are appended to it. Subscriptions made in
 * onResume route search results, friend request responses and errors back into the adapter, the
 * spinner and toasts or dialogs, and any conversation emitted by the conversation service opens
 * its chat. Views and the adapter are created in onViewCreated, which must run before onResume
 * because the subscriptions dereference them.
 */
package uk.co.valroro.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.util.Objects
import javax.inject.Inject
import app.subscription.ui.BaseListAdapter
import uk.co.valroro.adapter.ParticipantAdapter
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.api.service.SearchPeopleService
import uk.co.valroro.api.service.SendFriendRequestService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.Participant
import uk.co.valroro.model.Relationship
import app.navigation.ErrorHandler
import app.navigation.MainNavigator
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings

class FmAddFriendFragment : BaseRecyclerFragment2() {

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun getActionBarSettings(): ActionBarSettings? =
        ActionBarSettings.create(false)

    @Inject lateinit var service: SearchPeopleService
    @Inject lateinit var createConversationService: CreateConversationService
    @Inject lateinit var sendFriendRequestService: SendFriendRequestService

    /**
     * Stays null until onViewCreated. The onResume subscriptions use it with !! and rely on the
     * view having been created first.
     */
    private var adapter: ParticipantAdapter? = null

    private lateinit var searchBox: EditText
    private lateinit var loadingSpinner: View

    /**
     * Returns early when the search service has no further page. Otherwise it adds the loading
     * row, which the results subscription later reads to decide between appending and replacing.
     */
    override fun nextPage() {
        if (!service.hasNextPage()) return

        isRefreshing = true
        adapter!!.setLoadingItem(true)

        Logger.trace()
        service.nextPage()
    }

    override fun refresh() {
        // Calls update with no search text, so the search service repeats its current query.
        service.update()
    }

    override fun onResume() {
        super.onResume()

        // Nothing in this fragment feeds this service, but any conversation it emits opens that
        // chat by id.
        subscribeTo(
                createConversationService.asObservable()) { p ->
            MainNavigator(activity!!).openChat(p.id)
        }

        subscribeTo(
                sendFriendRequestService.asObservable()) { response ->
            if (adapter != null) {
                // The row for the request's receiver is refreshed from the response, so the list
                // reflects the sent request.
                val receiver = response.friendRequest.receiver
                adapter!!.updateItem(receiver)
            }
        }
        subscribeTo(sendFriendRequestService.errorObservable()) { error ->
            setLoadingStatus(false)

            val response = error.response
            // Only a 400 status shows the cannot-send toast. Other failures just hide the spinner.
            if (response != null && response.status == 400) {
                Toast.makeText(activity,
                        getString(R.string.fm_cant_send_friend_request_to_that_user),
                        Toast.LENGTH_SHORT).show()
            }
        }
        subscribeTo(sendFriendRequestService.serviceErrorObservable()) { error ->
            setLoadingStatus(false)

            val msg = error.message
            val shouldOpenLanding = error.shouldOpenLanding()

            // An empty message shows no dialog. Both buttons dismiss it, and only when
            // shouldOpenLanding is set does it also navigate to the main screen.
            if (msg.length > 0) {
                ErrorHandler.showDialog(activity!!, "", msg, DialogInterface.OnClickListener { dialog, which ->
                    if (shouldOpenLanding) {
                        dialog.dismiss()
                        MainNavigator(activity!!).openMainWithPn(null, false)
                    } else {
                        dialog.dismiss()
                    }
                })
            }
        }

        subscribeTo(service.asObservable()) { participants ->
            if (adapter!!.hasLoadingItem()) {
                adapter!!.setLoadingItem(false)
                adapter!!.addItems(participants.participants)
            } else {
                adapter!!.setItems(participants.participants)
            }
            setLoadingStatus(false)
        }
        // The failure carries no detail here, so it only removes the loading row and hides the spinner.
        subscribeTo(service.errorObservable()) {
            Logger.log("Error fetching search results. It could be anything. Server/network/etc")
            adapter!!.setLoadingItem(false)
            setLoadingStatus(false)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fm_add_friend

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchBox = view.findViewById(R.id.fm_search_box)
        val cancelView: TextView = view.findViewById(R.id.fm_cancel)
        loadingSpinner = view.findViewById(R.id.loading)

        searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Search only once at least three characters have been typed
                if (text.length >= 3) {
                    Logger.log(text)
                    // Each change at three or more characters starts its own search. For example,
                    // typing "abcd" searches for "abc" and then "abcd", while shorter text leaves
                    // the list as it is.
                    setLoadingStatus(true)
                    service.update(text)
                }
            }
        })
        searchBox.requestFocus()

        // Shows the keyboard at once for the focused search box.
        val windowService: InputMethodManager = Objects.requireNonNull(activity)!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        windowService.showSoftInput(searchBox, InputMethodManager.SHOW_FORCED)

        adapter = ParticipantAdapter(activity)
        recyclerView?.adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener<Participant> {
            override fun onItemClick(item: Participant) {
                // A request already pending gets a toast instead of being sent again.
                if (item.relationship == Relationship.OUTGOING_FRIEND_REQUEST) {
                    Toast.makeText(activity,
                            getString(R.string.fm_user_is_pending_acceptance),
                            Toast.LENGTH_SHORT).show()
                } else {
                    sendFriendRequestService.update(SendFriendRequestParams(item.id))
                }
            }
        })

        cancelView.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty string, which is under three
            // characters, so no search starts and the list is emptied directly.
            searchBox.setText("")
            adapter!!.clear()
        }
    }

    /**
     * INVISIBLE rather than GONE, so the spinner keeps its layout space when hidden.
     */
    private fun setLoadingStatus(isLoading: Boolean) {
        if(isLoading) {
            loadingSpinner.visibility = View.VISIBLE
        } else {
            loadingSpinner.visibility = View.INVISIBLE
        }

    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }
}
