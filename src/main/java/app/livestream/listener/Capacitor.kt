package app.livestream.listener

import app.broadcast.state.BroadcastState
import app.kernel.handler.DiscipleHandler
import app.kernel.livestream.LiveStreamEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto
import java.util.Locale

/**
 * Collects the messages of the live stream's channels and turns them into what the app acts on:
 * the broadcast state announced on the control channel, chat messages and preview cards.
 *
 * A control message is a JSON object such as {"state": "live", "stream_id": "42"}; state is the
 * lower-case name of a BroadcastState. When a stream goes live, the stream listener is told its HD
 * address, looked up by the stream id.
 */
class Capacitor(
        private val logger: DiscipleLogger,
        private val hdForId: (String) -> String,
        private val streamListener: LiveStreamCapacitorStreamListener,
        private val previewListener: LiveStreamCapacitorPreviewListener,
        private val chatListener: LiveStreamCapacitorChatListener,
        private val handler: DiscipleHandler
) {

    /**
     * Starts OFF, so a new subscriber always learns the current state at once.
     */
    private val stateSubject: BehaviorSubject<BroadcastState> = BehaviorSubject.createDefault(BroadcastState.OFF)

    fun observeState(): Observable<BroadcastState> = stateSubject.hide()

    fun onMessageEvent(event: LiveStreamEvent.MessageEvent) {
        logger.debug(TAG, "${event.channel} ${event.method} ${event.message}")
        when (event.channel) {
            ChannelDto.CONTROL -> event.message?.let { onControlMessage(it) }
            ChannelDto.CHAT -> when (event.method) {
                // A message of ours reports whether it went out; one from others is shown.
                MessageMethodsDto.CHAT_SEND -> chatListener.onChatStateChanged(event.success)
                MessageMethodsDto.CHAT_RECEIVE -> event.message?.let { chatListener.onChatMessage(it) }
                else -> Unit
            }
            ChannelDto.PREVIEW_CARD -> event.message?.let { previewListener.onPreviewData(it) }
            else -> Unit
        }
    }

    private fun onControlMessage(message: String) {
        val control: JsonObject
        val state: BroadcastState
        try {
            control = JsonParser.parseString(message).asJsonObject
            state = BroadcastState.valueOf(control.get(KEY_STATE).asString.toUpperCase(Locale.ROOT))
        } catch (e: RuntimeException) {
            // Not JSON, not an object, no state or an unknown one: JsonParseException,
            // IllegalStateException, NullPointerException or IllegalArgumentException.
            logger.info(TAG, "unreadable control message: $message")
            streamListener.onStreamError()
            return
        }
        val previous = stateSubject.value
        if (state == BroadcastState.LIVE && previous != BroadcastState.LIVE) {
            val streamId = control.get(KEY_STREAM_ID)?.takeIf { !it.isJsonNull }?.asString
            if (streamId != null) {
                streamListener.onStreamStarted(hdForId(streamId), streamId)
            }
        } else if (state == BroadcastState.OFF && previous != BroadcastState.OFF) {
            streamListener.onStreamStopped()
        }
        stateSubject.onNext(state)
    }

    companion object {
        private const val TAG = "Capacitor"
        const val KEY_STATE = "state"
        const val KEY_STREAM_ID = "stream_id"
    }
}
