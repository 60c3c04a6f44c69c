/*
 * Callbacks for chat events: opening, incoming text messages and a boolean state change.
 */
package app.livestream.listener

interface LiveStreamCapacitorChatListener {

    fun onChatOpened()

    fun onChatMessage(msg: String)

    fun onChatStateChanged(state: Boolean)

}
