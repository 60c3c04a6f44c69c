package uk.co.valroro.listeners

import uk.co.valroro.messaging.ChatStatus

/**
 * A screen that shows the live chat: told where the chat stands, of each message that arrives,
 * and whether to show messages as bubbles.
 */
interface LiveChatListener {
    fun onChatStatus(status: ChatStatus)

    fun onChatArrived(message: String)

    fun onEnableDisableChatBubbles(enable: Boolean)
}
