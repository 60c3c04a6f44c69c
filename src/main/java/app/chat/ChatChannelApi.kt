/*
 * Extends ChannelBase with chat channel operations: message edits, deletes and session creation
 * return Observable of Either, unread and online counts come as Observable<Int>,
 * getLiveStreamState returns its DTO directly, and the connection, subscription, listener and
 * channel management methods return Unit.
 */
package app.chat

import app.channel.ChannelBase
import app.kernel.Either
import app.network.error.BasicError
import app.repository.ChatRepository
import app.repository.Listener
import io.reactivex.Observable
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

interface ChatChannelApi<T> : ChannelBase<T> {

    /**
     * Message ids are Long, while channel ids elsewhere in this interface are String.
     */
    fun deleteChatMessage(messageId: Long): Observable<Either<BasicError, Boolean>>

    fun editChatMessage(messageId: Long, text: String): Observable<Either<BasicError, Boolean>>

    fun getUnreadCount(channel: ChannelDto): Observable<Int>

    /**
     * Returned directly, not as Observable or Either.
     */
    fun getLiveStreamState(): LiveStreamStateDto

    fun setChannelTitle(channel: ChannelDto, title: String)

    fun setChannel(channelId: String, channel: ChannelDto)

    fun subscribeChannel(channelId: String, requestHistory: Boolean, callback: ChatRepository.HistoryCallback)

    fun addListener(listener: Listener)

    fun getOnlineCount(channel: ChannelDto): Observable<Int>

    fun updateChannel(channelId: String, channel: ChannelDto)

    fun removeListener(listener: Listener)

    fun connect()

    fun disconnect()

    fun joinChannel(channel: ChannelDto)

    fun leaveChannel(channel: ChannelDto)

    fun muteChannel(channel: ChannelDto)

    fun unmuteChannel(channel: ChannelDto)

    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>

    /**
     * Yields plain Strings, unlike the typed DTO results of the other calls.
     */
    fun asObservable(): Observable<String>
}
