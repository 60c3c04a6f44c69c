package uk.co.valroro.domain.livechat

import app.repository.ChatRepository
import uk.co.valroro.domain.CommonStreamVM

/**
 * A stream screen whose chat shows only the incoming messages, as bubbles over the picture. The
 * chat fragment calls init once it is ready to show them.
 */
abstract class ChatStreamVM(chatRepository: ChatRepository<Any>, chatChannel: String) :
        CommonStreamVM(chatRepository, chatChannel, ChatListenerType.INCOMING) {

    abstract fun init()
}
