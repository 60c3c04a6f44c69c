/*
 * Shows one conversation's messages in a reverse-ordered list and sends new messages typed by the
 * user. onViewCreated reads the conversation id from the arguments, attaches the adapter and wires
 * the send and title click handlers. onResume then subscribes to the injected services'
 * observables and only afterwards calls refresh, so loaded pages, send results and errors reach
 * handlers that already exist. conversationId is shared state set in onViewCreated and read by
 * nearly every later call.
 */
package uk.co.valroro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import org.joda.time.DateTime
import org.jetbrains.anko.onClick
import rx.functions.Action1
import uk.co.valroro.adapter.MessageAdapter
import uk.co.valroro.api.request.CreateMessageParams
import uk.co.valroro.api.service.ConversationService
import uk.co.valroro.api.service.CreateMessageService
import uk.co.valroro.api.service.MessagesService
import uk.co.valroro.application.DiscipleApplication
import app.di2.FmConversationUpdater as FmConversationSubject
import uk.co.valroro.deeplink.pn.FMMessagePn
import uk.co.valroro.logging.Logger
import app.messaging.FileUploader as FmNotificationMsgSubject
import uk.co.valroro.model.Conversation
import uk.co.valroro.model.Message
import uk.co.valroro.model.Participant
import app.navigation.MainNavigator
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode

class FmChatFragment : BaseRecyclerFragment2() {

    private var conversationId: Long = 0
    private var conversation: Conversation? = null
    private var lastMessageReadId: Long = 0
    @Inject
    lateinit var conversationService: ConversationService
    @Inject
    lateinit var service: MessagesService
    @Inject
    lateinit var createMessageService: CreateMessageService
    @Inject
    lateinit var fmConversationSubject: FmConversationSubject
    @Inject
    lateinit var fmNotificationMsgSubject: FmNotificationMsgSubject
    private val adapter = MessageAdapter()

    override fun getActionBarSettings(): ActionBarSettings? {
        val settings = ActionBarSettings.create(false)
        settings.leftIconMode = LeftIconMode.BACK

        return settings
    }

    override fun createLayoutManager(): LinearLayoutManager {
        val layoutManager = LinearLayoutManager(activity)
        // Reverse layout draws adapter position 0 at the bottom, so the first item of each loaded
        // list sits next to the input field.
        layoutManager.setReverseLayout(true)

        return layoutManager
    }

    private fun toggleProgress(progress: Boolean) {
        val visibility = if (progress) View.VISIBLE else View.GONE
        view?.findViewById<RelativeLayout?>(R.id.progressContainer)?.setVisibility(visibility)
    }

    /**
     * The loading item set here tells the page handler in onResume to append the next page rather
     * than merge it.
     */
    override fun nextPage() {
        if (!service.hasNextPage()) return

        setRefreshing(true)
        adapter.setLoadingItem(true)
        service.nextPage()
    }

    override fun refresh() {
        Logger.log(conversationId)
        toggleProgress(true)
        service.refresh(conversationId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DiscipleApplication.appComponent.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        this.subscribeTo(conversationService.asObservable(), Action1{

            conversation ->

            this.conversation = conversation
            view?.findViewById<TextView?>(R.id.fm_chat_to)?.text = conversation.getOthersText()
        })

        this.subscribeTo(createMessageService.asObservable(), Action1{

            message ->

            view?.findViewById<EditText?>(R.id.fm_chat_content)?.setText("")

            // A null result clears the input too, then falls back to reloading the whole
            // conversation.
            if (message != null) adapter.addMessage(message) else service.refresh(conversationId)
        })

        this.subscribeTo(createMessageService.busy(), Action1{ busy ->
            view?.findViewById<Button?>(R.id.fm_chat_send)?.let {
                it.isEnabled = !busy
            }
        })

        this.subscribeTo(createMessageService.errorObservable(), Action1{ error ->
            if(error.response?.status == 400) {
                Toast.makeText(activity, getString(R.string.fm_cant_send_message), Toast.LENGTH_SHORT).show()
            }
        })

        this.subscribeTo(fmConversationSubject.getSubject(conversationId).asObservable(), Action1{

            Logger.log(it)

            // Events are checked against the current id as well, so only events for this
            // conversation trigger a reload.
            if (conversationId == it.getConversationId()) {
                service.refresh(conversationId)
            }
        })

        this.subscribeTo(service.asObservable(), Action1{

            // Each non-empty page stores its first message's id; a null id keeps the previous
            // value, and an empty page changes nothing.
            if (it.getList().size > 0) {
                lastMessageReadId = (it.getList().get(0) as Message?)?.getId() ?: lastMessageReadId
            }
            conversationService.update(conversationId)

            // Paging case: after nextPage, page 2 is appended below page 1 and the loading item
            // removed. A refresh instead merges, skipping messages already shown.
            if (adapter.hasLoadingItem()) {
                adapter.setLoadingItem(false)
                adapter.appendMessages(it.getList())
            } else {

                adapter.addUniqueMessages(it.getList())
            }
            setRefreshing(false)
            toggleProgress(false)
        })

        // Clears the paging and refresh indicators on failure so the next nextPage or refresh can
        // start again.
        this.subscribeTo(service.errorObservable(), Action1{
            if (adapter.hasLoadingItem()) adapter.setLoadingItem(false)
            setRefreshing(false)
        })

        // Posts a notification message built from this conversation's id before the first refresh.
        fmNotificationMsgSubject.post(FMMessagePn(conversationId.toString(), 0, 0, 0, "", "", 0L))

        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without arguments; a bundle without "ID" yields 0.
        this.conversationId = arguments!!.getLong("ID")
        recyclerView!!.adapter = adapter

        view.findViewById<Button?>(R.id.fm_chat_send)?.also {
            it.onClick {
                send()
            }
        }

        view.findViewById<TextView?>(R.id.fm_chat_to)?.also {
            it.onClick {
                goToDetailsView()
            }
        }

        updateBarsVisibility()
    }

    private fun goToDetailsView() {
        val mutableParticipants = ArrayList<Participant>()
        // Local copy lets the compiler smart-cast the mutable property; if the conversation has
        // not loaded yet, the tap does nothing.
        val safeConversation = conversation
        if (safeConversation != null) {

            for (membership in safeConversation.others) {
                // The cast throws if a member's user is not a Participant.
                mutableParticipants.add(membership.getUser() as Participant)
            }
            MainNavigator(activity!!).openConversation(conversationId, safeConversation.isLeavable, mutableParticipants)
        }
    }

    private fun send() {

        // The offline check runs first, showing a snackbar anchored to the input and sending
        // nothing.
        if (!ConnectivityUtils.isOnline(activity)) {
            view?.findViewById<EditText?>(R.id.fm_chat_content)?.also {
                val snackbar = Snackbar.make(it, "Can't send messages when offline", Snackbar.LENGTH_LONG)
                snackbar.setAction("OK", NoOpClickListener)
                snackbar.show()
            }
            return
        }

        // Sending is ignored until the conversation observable has delivered a conversation.
        if (conversation == null) return

        view?.findViewById<EditText?>(R.id.fm_chat_content)?.also {

            // This return leaves send itself, since also is inline; only empty text is blocked, so
            // spaces are sent.
            if (it.text.isEmpty()) return

            // The input is cleared later, by the send-result handler, not here.
            createMessageService.update(CreateMessageParams(conversationId, it.text.toString()))
        }
    }

    /**
     * Gives the snackbar an OK action that runs no code; tapping it only dismisses the snackbar.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) = Unit
    }

    override fun getBottomNavBarVisibility() = View.GONE

    override fun getLayoutId() = R.layout.fragment_fm_chat

    companion object {
        /**
         * The "ID" key must match the one read in onViewCreated.
         */
        fun createArguments(conversationId: Long): Bundle {
            val args = Bundle()
            args.putLong("ID", conversationId)
            return args
        }
    }
}
