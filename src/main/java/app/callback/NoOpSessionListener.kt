/*
 * Implements ConnectionListener with empty bodies, so connect, disconnect, retry, ready and close
 * events are all ignored.
 */
package app.callback

class NoOpSessionListener : ConnectionListener {
    override fun onConnect(streamSessionId: String, iceServers: String) {
    }

    override fun onDisconnect() {
    }

    override fun onRetry() {
    }

    override fun onReady() {
    }

    override fun onClose() {
    }
}
