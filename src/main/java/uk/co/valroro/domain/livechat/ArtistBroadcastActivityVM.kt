package uk.co.valroro.domain.livechat

import app.callback.MessageListener
import app.navigation.UserHelper
import app.repository.ChatRepository
import app.repository.LiveStreamSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.livestream.StreamMessage
import uk.co.valroro.messaging.PermissionStatus

/**
 * The broadcasting artist's screen. The chat of the artist's own stream shows as bubbles over the
 * camera: it opens once the stream has a key (after standby) while the screen is registered, and
 * closes when the broadcast stops. Chat fragments that listen for stream messages are told when
 * the chat is switched on or off.
 */
class ArtistBroadcastActivityVM(
        private val logger: DiscipleLogger,
        chatChannel: String,
        chatRepository: ChatRepository<Any>,
        private val liveStreamSource: LiveStreamSource,
        sessionRepository: UserHelper,
        configurationService: ConfigurationServiceUncached
) : ChatStreamVM(chatRepository, chatChannel) {

    private var broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>? = null
    private val listeners = ArrayList<MessageListener>()
    private var streamIdSubscription: Disposable? = null
    private var streamKey: String? = null
    private var registered = false

    /**
     * Called by the chat fragment when its bubbles are ready; a stream already announced opens
     * its chat straight away.
     */
    override fun init() {
        streamKey?.let { if (registered) startChat(it) }
    }

    /**
     * The artist writes in the chat once the camera and microphone were granted.
     */
    fun setPermissionStatus(permissionStatus: PermissionStatus) {
        if (permissionStatus == PermissionStatus.allowed) {
            status.value = StreamMessage.allowed
        }
    }

    /**
     * Follows the key of the artist's stream: each new key opens that stream's chat.
     */
    fun observe() {
        streamIdSubscription?.dispose()
        streamIdSubscription = liveStreamSource.observeStreamId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { key ->
                    logger.info(TAG, "stream key $key")
                    streamKey = key
                    if (registered) startChat(key)
                }
    }

    /**
     * While the screen is in front, the chat of the current stream is open.
     */
    fun register(broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>) {
        this.broadcastFactory = broadcastFactory
        registered = true
        streamKey?.let { startChat(it) }
    }

    fun unregister() {
        registered = false
        broadcastFactory = null
        streamIdSubscription?.dispose()
        streamIdSubscription = null
        stopChat()
    }

    fun registerListener(listener: MessageListener) {
        listeners.add(listener)
        chatRepository.register(listener)
    }

    /**
     * Switches the chat of every registered listener on or off.
     */
    fun toggle(enabled: Boolean) {
        listeners.forEach { it.onToggle(enabled) }
    }

    /**
     * Ends the chat of the broadcast and leaves the live stream channel; the next standby starts
     * with a new key.
     */
    fun stopBroadcasting() {
        stopChat()
        streamKey = null
        liveStreamSource.release()
    }

    override fun onCleared() {
        streamIdSubscription?.dispose()
        listeners.forEach { chatRepository.unregister(it) }
        listeners.clear()
        super.onCleared()
    }

    companion object {
        private const val TAG = "ArtistBroadcastVM"
    }
}
