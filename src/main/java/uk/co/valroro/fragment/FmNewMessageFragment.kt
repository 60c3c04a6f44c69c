/*
 * Shows a pageable list of friends, lets the user select some of them and starts a conversation
 * with the selection. Item clicks toggle friends in selectedFriendItems, and stateChanged then
 * rewrites the "to" line and enables the continue button. Tapping continue sends the selection to
 * createConversationService, whose result clears the selection and opens the chat by id. Friend
 * pages arrive through the friends service's observable, subscribed in onResume, and nextPage
 * appends them behind a loading row.
 */
package uk.co.valroro.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.MainNavigator
import app.ui.common.ActionBarSettings
import uk.co.valroro.logging.Logger
import uk.co.valroro.adapter.FriendNewMessageAdapter
import uk.co.valroro.api.request.CreateConversationRequest
import uk.co.valroro.api.service.CreateConversationService
import uk.co.valroro.api.service.FriendsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.DisplayNames
import uk.co.valroro.model.FriendItem
import uk.co.valroro.rollingstones.R
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Lets the user pick friends and start a conversation with them
 */
class FmNewMessageFragment : BaseRecyclerFragment2(), FriendNewMessageAdapter.FriendSelectionCallback {
		
		lateinit var createConversationService : CreateConversationService
		lateinit var service : FriendsService
		
		private val adapter : FriendNewMessageAdapter
		
		private var toLine : TextView? = null
		
		/**
		 * Selected friends in click order; saved under "SELECTED" and read by toggle so the
		 * adapter can mark selected rows.
		 */
		private var selectedFriendItems: ArrayList<FriendItem>?
		
		init {
				// Fills in the services above
				DiscipleApplication.appComponent.inject(this)
				selectedFriendItems = ArrayList<FriendItem>()
				adapter = FriendNewMessageAdapter(this)
		}
		
		override fun onResume() {
				super.onResume()
				
				service.firstPage()
				
				// On a created conversation, empties the selection, then navigates to its chat by
				// the returned id.
				subscribeTo(createConversationService.asObservable()) { conversation ->
						Logger.log(conversation)
						if (selectedFriendItems != null) {
								selectedFriendItems?.clear()
						}
						MainNavigator(activity!!).openChat(conversation.getId())
				}
				
				// A showing loading row means nextPage asked for this page, so it is appended;
				// otherwise the page replaces the list, as after firstPage or refresh.
				subscribeTo(service.asObservable()) { friends ->
						if (adapter.hasLoadingItem()) {
								adapter.setLoadingItem(false)
								adapter.addItems(friends.list)
						} else {
								adapter.setItems(friends.list)
						}
						setRefreshing(false)
				}
		}
		
		override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
				super.onViewCreated(view, savedInstanceState)
				
				recyclerView.adapter = adapter
				
				toLine = activity?.findViewById(R.id.fm_chat_to)
				
				// Starts disabled because nothing is selected yet; stateChanged turns it on.
				requireView().findViewById<LinearLayout>(uk.co.valroro.rollingstones.R.id.continueButton).isEnabled = false
				
				requireView().findViewById<LinearLayout>(uk.co.valroro.rollingstones.R.id.continueButton).setOnClickListener {
						run {
								createConversationService.update(CreateConversationRequest(selectedFriendItems))
						}
				}
				
				// A restored selection replaces the empty list from init, and stateChanged makes
				// the to line and button match it.
				if (savedInstanceState != null) {
						selectedFriendItems = savedInstanceState.getParcelableArrayList("SELECTED")
						stateChanged()
				}
				
				adapter.setOnItemClickListener { item -> selectFriend(item) }
				
				updateBarsVisibility()
				refresh()
		}
		
		private fun stateChanged() {
				toLine?.text = DisplayNames(selectedFriendItems, DisplayNames.StringConverter<FriendItem> { item ->
						item.getDisplayName().toString()
				}).getDisplayName()
				
				// Enabled only with at least one friend; a null list counts as empty.
				requireView().findViewById<LinearLayout>(uk.co.valroro.rollingstones.R.id.continueButton).isEnabled = (
						selectedFriendItems?.isEmpty()?.not() ?: false)
		}
		
		private fun selectFriend(friendItem : FriendItem) {
				Logger.log(friendItem)
				// Clicking a selected friend removes it, otherwise adds it; clicking A twice
				// leaves the list empty and disables continue.
				if (selectedFriendItems != null && selectedFriendItems!!.contains(friendItem)) {
						selectedFriendItems!!.remove(friendItem)
				} else {
						selectedFriendItems?.add(friendItem)
				}
				stateChanged()
		}
		
		/**
		 * True only when the item is in a non-null selection.
		 */
		override fun toggle(item : FriendItem) : Boolean {
				return selectedFriendItems != null && selectedFriendItems!!.contains(item)
		}
		
		override fun getActionBarSettings() : ActionBarSettings? {
				return ActionBarSettings.create(false).apply { leftIconMode = LeftIconMode.BACK }
		}
		
		override fun getLayoutId() : Int {
				return R.layout.fragment_fm_new_message
		}
		
		override fun onSaveInstanceState(outState : Bundle) {
				super.onSaveInstanceState(outState)
				// Uses the same key that onViewCreated reads back.
				outState.putParcelableArrayList("SELECTED", selectedFriendItems)
		}
		
		override fun refresh() {
				service.update()
		}
		
		override fun nextPage() {
				// Does nothing on the last page; otherwise the loading row set here tells the
				// friends subscriber to append.
				if (!service.hasNextPage()) {
						return
				}
				setRefreshing(true)
				adapter.setLoadingItem(true)
				Logger.log()
				service.nextPage()
		}
		
		companion object
}
