/*
 * Shows a live stream's chat list and drives its overlays and write-comment button from a shared
 * stream view model. The view model is found lazily from the parent fragment or the activity. Once
 * the activity is created, its status LiveData feeds onChatStatus, and from each resume its items
 * LiveData feeds handleChatData, which swaps or updates the RecyclerView adapter. Views are bound
 * in onCreateView, which runs before either observer is registered, and both observers touch those
 * bound views. Orientation changes toggle the comment bar, and a write-comment tap goes to a
 * callback picked up in onAttach.
 */
package uk.co.valroro.domain.livechat

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.repository.chat.ChatMessage
import uk.co.valroro.domain.CommonStreamVM
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.logging.Logger
import uk.co.valroro.messaging.ChatStatus
import uk.co.valroro.rollingstones.R

/**
 * The listener methods for incoming messages and chat bubbles do nothing here; only onChatStatus
 * acts.
 */
class LiveStreamChatFragment : Fragment(), LiveChatListener {
    private var mWriteCommentCallback: WriteCommentCallback? = null
    @BindView(R.id.writeComment)
    lateinit var mWriteComment: View
    @BindView(R.id.commentLayout)
    lateinit var mCommentLayout: View
    @BindView(R.id.chatList)
    lateinit var chatView: RecyclerView
    @BindView(R.id.chat_limited_overlay)
    lateinit var mTooFullOverlay: RelativeLayout
    @BindView(R.id.chat_limited_message)
    lateinit var mTooFullMessage: TextView
    @BindView(R.id.chat_limited_why)
    lateinit var mChatLimitedWhy: TextView
    @BindView(R.id.livestreaming_connecting_overlay)
    lateinit var mConnectingOverlay: LinearLayout
    @BindView(R.id.livestreaming_connecting_error)
    lateinit var mConnectingError: LinearLayout
    /**
     * Listener type the current adapter was built for. It starts as CHAT to match the default
     * adapter's flags (false, true), so a first CHAT update reuses the adapter instead of
     * rebuilding it.
     */
    var currentChatListener: ChatListenerType = ChatListenerType.CHAT
    @Inject
    lateinit var configurationService: ConfigurationServiceUncached
    var chatAdapter: ChatAdapter = ChatAdapter(false, true)

    // The view model comes from the parent fragment if it provides one, otherwise from the activity
    val viewModel: CommonStreamVM by lazy {
        // A parent fragment that is a VMProvider wins outright: if its model is not a
        // CommonStreamVM this throws rather than falling back to the activity.
        val viewModelContainer = parentFragment
        if (viewModelContainer is VMProvider<*>) {
            viewModelContainer.getVM() as? CommonStreamVM
                    ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        } else {
            val vmProvider = activity as? VMProvider<*>
                    ?: throw RuntimeException("Parent activity does not implements VMProvider interface")
            vmProvider.getVM() as? CommonStreamVM
                    ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection comes before the status observer is registered, because the full-chat branch
        // of onChatStatus reads configurationService.
        DiscipleApplication.appComponent.inject(this)

        (viewModel as? ChatStreamVM)?.let { vm ->
            vm.init()
            // For a ChatStreamVM the adapter set in onCreateView is replaced with flags (true,
            // false) and seeded with an empty loaded list. currentChatListener stays CHAT, so
            // later CHAT updates keep this adapter.
            chatAdapter = ChatAdapter(true, false)
            chatView.adapter = chatAdapter
            chatAdapter.submitList(EndlessList.LoadedState(emptyList()))

        }
        // Null emissions are skipped; each non-null status redraws the overlays.
        viewModel.status.observe(this, Observer { observedButtonState -> observedButtonState?.let { onChatStatus(it) } })
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            // With no parent fragment the activity is used if it implements WriteCommentCallback.
            // Any other parent must implement WriteCommentCallback or attaching
            // throws.
            mWriteCommentCallback = parentFragment as WriteCommentCallback? ?: activity as? WriteCommentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement WriteCommentCallback")
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_livestreaming_chat, container, false)
        ButterKnife.bind(this, layout)

        // The list needs a layout manager before it can show items. The adapter set here is the
        // field's default unless onActivityCreated or handleChatData replaces it.
        chatView.layoutManager = LinearLayoutManager(context)
        chatView.adapter = chatAdapter
        return layout
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume, each time with a fresh Observer; every non-null pair of
        // listener type and list goes to handleChatData.
        viewModel.items.observe(this, Observer { observedButtonState -> observedButtonState?.let { handleChatData(it) } })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = resources.configuration
        handleOrientation(config)
    }

    private fun handleChatData(chatData: Pair<ChatListenerType, EndlessList<ChatMessage>>) {
        // Example: a switch from CHAT to INCOMING builds ChatAdapter(true, false), and any type
        // other than those two builds ChatAdapter(false, false). The new adapter gets the list
        // before it is attached to the view.
        if (currentChatListener != chatData.first) {
            currentChatListener = chatData.first
            chatAdapter = ChatAdapter(chatData.first == ChatListenerType.INCOMING, chatData.first == ChatListenerType.CHAT)
            chatAdapter.submitList(chatData.second)
            chatView.adapter = chatAdapter
        } else {
            // Same type as before: the existing adapter receives the new list.
            chatAdapter.submitList(chatData.second)
        }
    }

    private fun handleOrientation(config: Configuration) {
        // Called from both onViewCreated and onConfigurationChanged. Landscape hides the comment
        // bar and portrait shows it; any other orientation value leaves its visibility unchanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCommentLayout.visibility = View.GONE
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCommentLayout.visibility = View.VISIBLE
        }
    }

    override fun onChatStatus(status: ChatStatus) {
        Logger.v("chat status: " + status.name)
        // Every overlay is hidden and writing is disabled first, so each status starts from the
        // same baseline and an overlay from a previous status never lingers.
        mConnectingOverlay.visibility = View.INVISIBLE
        mTooFullOverlay.visibility = View.INVISIBLE
        mWriteComment.isEnabled = false
        mConnectingError.visibility = View.INVISIBLE

        if(status == ChatStatus.allowed) {
            mWriteComment.isEnabled = true
            // Each call sets a fresh click listener, replacing the previous one.
            mWriteComment.setOnClickListener { mWriteCommentCallback?.onWriteCommentRequested() }
        } else if (status == ChatStatus.full) {
            mTooFullOverlay.visibility = View.VISIBLE
            // The limit from the latest configuration fills the placeholder in the resource
            // string; for example, a limit of 500 yields that string with 500 substituted.
            val fullWithLimit = String.format(resources.getString(R.string.live_chat_too_full), configurationService.latestConfiguration.maxChatUsers)
            mTooFullMessage.text = fullWithLimit
            mChatLimitedWhy.setOnClickListener {
                Toast.makeText(activity, R.string.chat_limit_explanation, Toast.LENGTH_LONG).show()
            }
        } else if (status == ChatStatus.connecting) {
            mConnectingOverlay.visibility = View.VISIBLE
        } else if (status == ChatStatus.notAllowedFreeUser) {
            // This status enables the button and forwards taps the same way as allowed; only the
            // log line differs.
            mWriteComment.isEnabled = true
            mWriteComment.setOnClickListener {
                mWriteCommentCallback?.onWriteCommentRequested()
            }
            Logger.v("Not allowed to chat from server. Behaving as unable to connect")
        } else if (status == ChatStatus.connectionError) {
            mConnectingError.visibility = View.VISIBLE
            mWriteComment.isEnabled = false
        } else {
            // Statuses not handled above keep the baseline state, with every overlay hidden and
            // writing disabled.
            Logger.e("Unrecognized chat status: " + status.name)
        }


    }

    /**
     * Both remaining listener callbacks are empty, so in this fragment messages reach the list
     * through the view model's items.
     */
    override fun onChatArrived(message: String) {
    }

    override fun onEnableDisableChatBubbles(enable: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the parent fragment or the host activity to start comment writing when the
     * enabled button is tapped.
     */
    interface WriteCommentCallback {
        fun onWriteCommentRequested()
    }

    companion object
}
