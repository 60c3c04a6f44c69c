package app.callback

import uk.co.valroro.stream.StreamMessage

class NoOpValueListener : MessageListener {
    override fun onText(text: String) {
    }

    override fun onMessage(message: StreamMessage) {
    }

    override fun onToggle(toggle: Boolean) {
    }
}
