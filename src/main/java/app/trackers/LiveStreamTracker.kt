package app.trackers

import com.taplytics.sdk.Taplytics

/**
 * Counts what viewers do with the live stream: opening it and writing in its chat.
 */
class LiveStreamTracker {

    fun streamWatched() {
        Taplytics.logEvent(WATCH_STREAM_EVENT)
    }

    fun chatMessageSent() {
        Taplytics.logEvent(CHAT_MESSAGE_EVENT)
    }

    companion object {
        private const val WATCH_STREAM_EVENT = "watch_live_stream"
        private const val CHAT_MESSAGE_EVENT = "live_chat_message"
    }
}
