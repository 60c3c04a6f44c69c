/*
 * Declares the chat session, heartbeat and send calls; heartbeat and send carry only a Boolean on
 * success, with BasicError as the failure side.
 */
package app.chat

import app.kernel.Either
import app.network.error.BasicError
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatApi {
    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>

    /**
     * channelId is a Long here, while ChatChannelApi keys channels by String ids.
     */
    fun sendChatHeartbeat(channelId: Long): Observable<Either<BasicError, Boolean>>

    fun sendChatMessage(
        channelId: Long,
        body: ChatMessageRequestDto
    ): Observable<Either<BasicError, Boolean>>
}
