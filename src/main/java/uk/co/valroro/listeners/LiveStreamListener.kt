package uk.co.valroro.listeners

import app.callback.MessageListener

/**
 * A screen that follows the live stream: besides the stream messages, it is told to open the chat
 * of a stream once the stream is on air, with the stream's HD address and id.
 */
interface LiveStreamListener : MessageListener {
    fun startChatHub(hdUrl: String?, streamId: String?)
}
