package app.repository

import app.chat.ChatChannelApi
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

/**
 * Keeps the chat channel API in step with the channels the server announces: an added channel is
 * set under its id, a removed one is left. Each change is logged first.
 */
class ChannelListenerImpl(
        private val chatChannelApi: ChatChannelApi<*>,
        private val logger: DiscipleLogger
) : ChannelListener {

    override fun onChannelAdded(id: String, channel: ChannelDto) {
        logger.debug(TAG, "channel added: $id $channel")
        chatChannelApi.setChannel(id, channel)
    }

    override fun onChannelRemoved(id: String, group: ChannelDto) {
        logger.debug(TAG, "channel removed: $id $group")
        chatChannelApi.leaveChannel(group)
    }

    companion object {
        private const val TAG = "ChannelListener"
    }
}
