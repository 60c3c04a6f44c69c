/*
 * Callback contract for being told when a channel, given with its id, is added or removed.
 */
package app.repository

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

interface ChannelListener {
    fun onChannelAdded(id: String, channel: ChannelDto)
    fun onChannelRemoved(id: String, group: ChannelDto)
}
