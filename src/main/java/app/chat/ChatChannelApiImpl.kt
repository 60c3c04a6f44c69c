package app.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.datastore.ContactsApi
import app.kernel.Either
import app.network.error.BasicError
import app.repository.ChatRepository
import app.repository.Listener
import app.service.chat.PubNubClientFactory
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.google.gson.JsonParser
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.presence.PNHereNowResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

/**
 * The live stream's channels on one PubNub client. Each ChannelDto is mapped to its PubNub channel
 * name with setChannel or updateChannel. Every message received is handed as a String to the
 * Listener listeners and on asObservable, and as an Intent (channel, method, message and success
 * extras) to the BroadcastReceiver listeners; a message on the control channel also sets the live stream state
 * and the stream's id ({"state": ..., "stream_id": ...}). Messages of a muted channel are counted as unread until it is unmuted. Message
 * ids are the PubNub timetokens of the messages. Messages are handed on on the main thread, as
 * Android hands broadcasts to their receivers. A channel title is sent as a message on the channel;
 * unmuting a channel joins it.
 */
class ChatChannelApiImpl(
    private val context: Context,
    private val pubNubClientFactory: PubNubClientFactory,
    private val chatApi: ChatApi,
    private val localDataStorage: ContactsApi
) : ChatChannelApi<Any> {

    private val pubNub: PubNub by lazy { pubNubClientFactory.create().also { it.addListener(callback) } }
    private val listeners = CopyOnWriteArraySet<Any>()
    private val events = PublishSubject.create<String>()
    private val channelNames = ConcurrentHashMap<ChannelDto, String>()
    private val muted = CopyOnWriteArraySet<ChannelDto>()
    private val unread = ConcurrentHashMap<ChannelDto, AtomicInteger>()
    @Volatile
    private var liveStreamState = LiveStreamStateDto(null)

    private val callback = object : SubscribeCallback() {
        override fun status(pubnub: PubNub, status: PNStatus) {}
        override fun message(pubnub: PubNub, message: PNMessageResult) {
            main.post { onMessage(message) }
        }
        override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {}
        override fun signal(pubnub: PubNub, signal: PNSignalResult) {}
        override fun user(pubnub: PubNub, user: PNUserResult) {}
        override fun space(pubnub: PubNub, space: PNSpaceResult) {}
        override fun membership(pubnub: PubNub, membership: PNMembershipResult) {}
        override fun messageAction(pubnub: PubNub, messageAction: PNMessageActionResult) {}
    }

    private val main = Handler(Looper.getMainLooper())

    private fun onMessage(message: PNMessageResult) {
        val channel = channelNames.entries.firstOrNull { it.value == message.channel }?.key
        if (channel == ChannelDto.CONTROL) {
            val state = message.message.takeIf { it.isJsonObject }?.asJsonObject?.get("state")
                ?.takeIf { it.isJsonPrimitive }?.asString
            liveStreamState = LiveStreamStateDto(state)
            state?.let { localDataStorage.saveStreamState(it) }
            message.message.takeIf { it.isJsonObject }?.asJsonObject?.get("stream_id")?.takeIf { it.isJsonPrimitive }
                ?.asString?.let { localDataStorage.saveStreamKey(it) }
        }
        if (channel != null && channel in muted) unread.getOrPut(channel) { AtomicInteger() }.incrementAndGet()
        publish(channel, message.message.toString())
    }

    private fun publish(channel: ChannelDto?, event: String) {
        listeners.forEach {
            when (it) {
                is Listener -> it.onEvent(event)
                is BroadcastReceiver -> it.onReceive(context, Intent().putExtra("channel", channel)
                    .putExtra("method", method(channel)).putExtra("message", event).putExtra("success", true))
            }
        }
        events.onNext(event)
    }

    private fun method(channel: ChannelDto?): MessageMethodsDto? = when (channel) {
        ChannelDto.CHAT -> MessageMethodsDto.CHAT_RECEIVE
        ChannelDto.PREVIEW_CARD, ChannelDto.CONTROL -> MessageMethodsDto.PREVIEW_CARD_RECEIVE
        else -> null
    }

    private fun <R> pnCallback(block: (R?, PNStatus) -> Unit) = object : PNCallback<R>() {
        override fun onResponse(result: R?, status: PNStatus) = block(result, status)
    }

    private fun chatChannelName(): String =
        channelNames[ChannelDto.CHAT] ?: throw IllegalStateException("No PubNub channel is set for the chat")

    /** Completes with true when PubNub reports no error, else with a failure. */
    private fun result(status: PNStatus): Either<BasicError, Boolean> =
        if (status.isError) Either.Failure(BasicError(status.statusCode, status.errorData?.information ?: "", status.errorData?.throwable))
        else Either.Success(true)

    override fun deleteChatMessage(messageId: Long): Observable<Either<BasicError, Boolean>> = Observable.create { emitter ->
        pubNub.deleteMessages().channels(listOf(chatChannelName())).start(messageId - 1).end(messageId)
            .async(pnCallback { _, status -> emitter.onNext(result(status)); emitter.onComplete() })
    }

    override fun editChatMessage(messageId: Long, text: String): Observable<Either<BasicError, Boolean>> = Observable.create { emitter ->
        pubNub.addMessageAction().channel(chatChannelName())
            .messageAction(PNMessageAction().setType("edited").setValue(text).setMessageTimetoken(messageId))
            .async(pnCallback { _, status -> emitter.onNext(result(status)); emitter.onComplete() })
    }

    override fun getUnreadCount(channel: ChannelDto): Observable<Int> =
        Observable.fromCallable { unread[channel]?.get() ?: 0 }

    override fun getLiveStreamState(): LiveStreamStateDto = liveStreamState

    override fun setChannelTitle(channel: ChannelDto, title: String) {
        channelNames[channel]?.let { name ->
            pubNub.publish().channel(name).message(JsonParser.parseString(title)).async(pnCallback<PNPublishResult> { _, _ -> })
        }
    }

    override fun setChannel(channelId: String, channel: ChannelDto) {
        channelNames[channel] = channelId
    }

    override fun subscribeChannel(channelId: String, requestHistory: Boolean, callback: ChatRepository.HistoryCallback) {
        join(listOf(channelId))
        if (requestHistory) {
            pubNub.history().channel(channelId).async(pnCallback<PNHistoryResult> { result, _ ->
                callback.onHistory(channelId, result?.messages?.map { it.entry?.toString() }?.toMutableList())
            })
        }
    }

    override fun addListener(listener: Any) {
        listeners.add(listener)
    }

    override fun addListener(listener: Listener) = addListener(listener as Any)

    override fun getOnlineCount(channel: ChannelDto): Observable<Int> = Observable.create { emitter ->
        val name = channelNames[channel]
        if (name == null) {
            emitter.onNext(0); emitter.onComplete()
        } else pubNub.hereNow().channels(listOf(name)).async(pnCallback<PNHereNowResult> { result, status ->
            if (status.isError || result == null) emitter.onError(IllegalStateException("PubNub hereNow failed: ${status.statusCode}"))
            else { emitter.onNext(result.totalOccupancy); emitter.onComplete() }
        })
    }

    /** Moves the channel to a new PubNub channel name, resubscribing when the old one was subscribed. */
    override fun updateChannel(channelId: String, channel: ChannelDto) {
        val old = channelNames.put(channel, channelId)
        if (old != null && old != channelId && old in pubNub.subscribedChannels) {
            pubNub.unsubscribe().channels(listOf(old)).execute()
            join(listOf(channelId))
        }
    }

    override fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    override fun removeListener(listener: Listener) = removeListener(listener as Any)

    /** Subscribes to every channel that has a PubNub name. */
    override fun connect() {
        if (channelNames.isNotEmpty()) join(channelNames.values)
    }

    override fun disconnect() {
        pubNub.unsubscribeAll()
    }

    override fun joinChannel(channel: ChannelDto) {
        channelNames[channel]?.let { join(listOf(it)) }
    }

    override fun leaveChannel(channel: ChannelDto) {
        channelNames[channel]?.let { pubNub.unsubscribe().channels(listOf(it)).execute() }
    }

    override fun muteChannel(channel: ChannelDto) {
        muted.add(channel)
        localDataStorage.saveMuted(true)
    }

    override fun unmuteChannel(channel: ChannelDto) {
        channelNames[channel]?.let { join(listOf(it)) }
        muted.remove(channel)
        unread.remove(channel)
        localDataStorage.saveMuted(muted.isNotEmpty())
    }

    /** Subscribes the channels that are not subscribed yet; each subscribe restarts the client's long poll. */
    private fun join(names: Collection<String>) {
        val missing = names.filter { it !in pubNub.subscribedChannels }
        if (missing.isNotEmpty()) pubNub.subscribe().channels(missing).execute()
    }

    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> = chatApi.createChatSession()

    override fun asObservable(): Observable<String> = events.hide()
}
