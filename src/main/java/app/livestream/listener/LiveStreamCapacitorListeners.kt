/*
 * Factories for do-nothing implementations of the chat, preview and stream listener interfaces, so
 * a caller can keep a non-null listener and call it without checks. Each call builds a new
 * anonymous object rather than sharing one instance.
 */
package app.livestream.listener

fun nullChatListener(): LiveStreamCapacitorChatListener {
    return object : LiveStreamCapacitorChatListener {
        override fun onChatOpened() {

        }

        override fun onChatMessage(msg: String) {

        }

        override fun onChatStateChanged(state: Boolean) {

        }
    }
}

fun nullPreviewListener(): LiveStreamCapacitorPreviewListener {
    return object : LiveStreamCapacitorPreviewListener {
        override fun onPreviewData(data: String) {

        }
    }
}

/**
 * Start, stop and error callbacks all return without doing anything.
 */
fun nullStreamListener(): LiveStreamCapacitorStreamListener {
    return object : LiveStreamCapacitorStreamListener {
        override fun onStreamStarted(url: String, streamId: String) {

        }

        override fun onStreamStopped() {

        }

        override fun onStreamError() {

        }
    }
}
