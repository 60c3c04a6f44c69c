package app.messaging.impl

import app.broadcast.state.BroadcastState
import app.livestream.listener.Capacitor
import app.messaging.ArtistStreamMessenger
import app.repository.LiveStreamSource
import com.google.gson.JsonObject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import java.util.Locale

/**
 * Sends the control messages that the viewers' Capacitor reads, e.g. {"state": "standby",
 * "stream_id": "42"}. The stream id given at standby is kept as the stream key and goes with every
 * later message of that broadcast.
 */
class ArtistStreamMessengerImpl(
        application: DiscipleApplication,
        private val liveStreamSource: LiveStreamSource
) : ArtistStreamMessenger {

    private var streamId: String? = null

    override fun standby(streamId: String) {
        this.streamId = streamId
        liveStreamSource.setStreamKey(streamId)
        send(BroadcastState.STANDBY)
    }

    override fun startStreaming() {
        send(BroadcastState.LIVE)
    }

    override fun endStandby() {
        send(BroadcastState.OFF)
    }

    override fun endStream() {
        send(BroadcastState.OFF)
        streamId = null
    }

    private fun send(state: BroadcastState) {
        val message = JsonObject().apply {
            addProperty(Capacitor.KEY_STATE, state.name.toLowerCase(Locale.ROOT))
            addProperty(Capacitor.KEY_STREAM_ID, streamId)
        }
        liveStreamSource.joinChannel(ChannelDto.CONTROL, message.toString())
    }
}
