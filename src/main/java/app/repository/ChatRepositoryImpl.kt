package app.repository

import app.chat.ChatChannelApi
import app.repository.chat.model.ChatHub
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger

/**
 * The chat of one live stream at a time, on top of the chat channel API. asObservable gives the
 * channel API's live messages merged with the history of the running hub; history that arrives for
 * a hub that was stopped meanwhile is dropped, and so are null entries. Listeners are handed to the
 * channel API as they are.
 */
class ChatRepositoryImpl(
        private val chatChannelApi: ChatChannelApi<Any>,
        private val logger: DiscipleLogger
) : ChatRepository<Any> {

    private val history = PublishSubject.create<String?>()

    @Volatile
    private var chatHub: ChatHub? = null

    override fun asObservable(): Observable<String?> =
            history.mergeWith(chatChannelApi.asObservable().map<String?> { it })

    override fun register(listener: Any) {
        chatChannelApi.addListener(listener)
    }

    override fun unregister(listener: Any) {
        chatChannelApi.removeListener(listener)
    }

    override fun startChatHub(chatHub: ChatHub) {
        logger.debug(TAG, "start ${chatHub.streamId} on ${chatHub.channelGroup}")
        this.chatHub = chatHub
        chatChannelApi.connect()
        chatChannelApi.subscribeChannel(chatHub.channelGroup, true, object : ChatRepository.HistoryCallback {
            override fun onHistory(groupId: String, items: MutableList<String?>?) {
                if (this@ChatRepositoryImpl.chatHub?.channelGroup != groupId) return
                items?.forEach { item -> item?.let { history.onNext(it) } }
            }
        })
    }

    override fun stopChatHub(chatHub: ChatHub) {
        logger.debug(TAG, "stop ${chatHub.streamId}")
        if (this.chatHub == chatHub) {
            this.chatHub = null
            chatChannelApi.disconnect()
        }
    }

    override fun getChatHub(): ChatHub? = chatHub

    /**
     * Forgets the running hub, so history still on its way for it is dropped.
     */
    override fun clearPending() {
        chatHub = null
    }

    companion object {
        private const val TAG = "ChatRepository"
    }
}
