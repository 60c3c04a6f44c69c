/*
 * Callbacks for a chat connection: an arriving message with its sender, and disconnection.
 */
package app.livechat.player

interface ChatEventListener {
    fun onMessageReceived(sender: String, message: String)
    fun onDisconnected()
}
