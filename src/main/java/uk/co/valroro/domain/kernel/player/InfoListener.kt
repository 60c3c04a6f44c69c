package uk.co.valroro.domain.kernel.player

import app.player.source.Player
import uk.co.valroro.logging.Logger

/**
 * Logs the bandwidth estimate that the video player reports for its source.
 */
class InfoListener : Player.InfoListener {

    override fun onBandwidthEstimate(bitsPerSecond: Long) {
        Logger.debug("Bandwidth estimate", bitsPerSecond)
    }
}
