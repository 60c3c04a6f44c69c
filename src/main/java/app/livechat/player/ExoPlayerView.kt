/*
 * Calls the player view model makes on its view: resize, log, load a stream.
 */
package app.livechat.player

import uk.co.valroro.domain.livechat.ExoPlayerFragment2

interface ExoPlayerView {
    fun setAspectRatio(ratio: Float)
    fun addDebugMessage(msg: String, level: ExoPlayerFragment2.LogLevel)
    fun loadStream(url: String)
}
