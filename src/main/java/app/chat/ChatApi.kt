package app.chat

import app.network.Either
import app.network.error.BasicError
import k.b.g_2
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatApi {
    fun createChatSession(): g_2<Either<BasicError, ChatSessionResponseDto>>

    /**
     * Channel ids are Long here, whereas ChatChannelApi keys channels by a String id.
     */
    fun sendChatHeartbeat(channelId: Long): g_2<Either<BasicError, Boolean>>

    fun sendChatMessage(
        channelId: Long,
        body: ChatMessageRequestDto
    ): g_2<Either<BasicError, Boolean>>
}
