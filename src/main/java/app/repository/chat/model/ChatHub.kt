package app.repository.chat.model

/**
 * The chat of one live stream: the messaging channel group it runs on.
 */
data class ChatHub(val streamId: String, val channelGroup: String)
