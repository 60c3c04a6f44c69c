package app.kernel.livestream

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto

/**
 * An event of the live stream: a message on one of its channels, a change of the signed-in
 * account, or nothing worth handling.
 */
sealed class LiveStreamEvent {

    data class MessageEvent(
            val channel: ChannelDto,
            val method: MessageMethodsDto,
            val message: String?,
            val success: Boolean
    ) : LiveStreamEvent()

    object AccountChanged : LiveStreamEvent()

    object NoEvent : LiveStreamEvent()
}
