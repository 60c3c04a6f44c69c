/*
 * Implements LiveStreamListener with empty bodies, so chat hub start, text, message and toggle
 * callbacks are all received and ignored.
 */
package app.callback

import uk.co.valroro.listeners.LiveStreamListener
import uk.co.valroro.livestream.StreamMessage

class NoOpValueListener : LiveStreamListener {
    override fun startChatHub(hdUrl: String?, streamId: String?) {
    }

    override fun onText(text: String) {
    }

    override fun onMessage(message: StreamMessage) {
    }

    override fun onToggle(toggle: Boolean) {
    }
}
