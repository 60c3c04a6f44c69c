package uk.co.valroro.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ChatRepository
import app.repository.chat.ChatMessage
import app.repository.chat.model.ChatHub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.domain.livechat.ChatListenerType
import uk.co.valroro.livestream.StreamMessage
import uk.co.valroro.messaging.ChatStatus

/**
 * The live chat of a stream screen, shared by the screen and its chat fragment: where the chat
 * stands (status) and the messages received so far (items), with the way the list shows them.
 *
 * A chat message arrives from the chat repository as a JSON object such as {"id": "7",
 * "author_name": "Ann", "avatar_url": null, "text": "Hello", "sent_at": "2020-01-01T20:00:00Z"};
 * anything else is shown as a message of its own text.
 */
abstract class CommonStreamVM(
        protected val chatRepository: ChatRepository<Any>,
        private val chatChannel: String,
        private val listenerType: ChatListenerType
) : ViewModel() {

    val status: MutableLiveData<ChatStatus> = MutableLiveData()
    val items: MutableLiveData<Pair<ChatListenerType, EndlessList<ChatMessage>>> = MutableLiveData()

    private val messages = ArrayList<ChatMessage>()
    private var chatHub: ChatHub? = null
    private var chatSubscription: Disposable? = null

    /**
     * Opens the chat of a stream; the messages of an earlier stream are dropped.
     */
    protected fun startChat(streamId: String) {
        if (chatHub?.streamId == streamId) return
        stopChat()
        status.postValue(StreamMessage.connecting)
        messages.clear()
        items.postValue(Pair(listenerType, EndlessList.LoadedState(emptyList())))
        val hub = ChatHub(streamId, chatChannel)
        chatHub = hub
        chatSubscription = chatRepository.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ raw ->
                    raw?.let { onChatMessage(parse(it)) }
                }, {
                    status.value = StreamMessage.connectionError
                })
        chatRepository.startChatHub(hub)
        status.postValue(StreamMessage.allowed)
    }

    protected fun stopChat() {
        chatSubscription?.dispose()
        chatSubscription = null
        chatHub?.let { chatRepository.stopChatHub(it) }
        chatHub = null
    }

    protected open fun onChatMessage(message: ChatMessage) {
        // A message sent while the history is asked for comes in both; it is shown once.
        if (messages.any { it.id == message.id }) return
        messages.add(message)
        items.value = Pair(listenerType, EndlessList.LoadedState(ArrayList(messages)))
    }

    override fun onCleared() {
        stopChat()
        super.onCleared()
    }

    private fun parse(raw: String): ChatMessage {
        return try {
            val json: JsonObject = JsonParser.parseString(raw).asJsonObject
            ChatMessage(
                    json.string("id") ?: raw.hashCode().toString(),
                    json.string("author_name"),
                    json.string("avatar_url"),
                    json.string("text") ?: "",
                    json.string("sent_at")?.let { DateTime.parse(it) }
            )
        } catch (e: RuntimeException) {
            ChatMessage(raw.hashCode().toString(), null, null, raw, DateTime.now())
        }
    }

    private fun JsonObject.string(key: String): String? =
            get(key)?.takeIf { !it.isJsonNull }?.asString
}
