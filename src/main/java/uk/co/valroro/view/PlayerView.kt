package uk.co.valroro.view

/**
 * The part of a live stream screen that plays the stream: it starts playing an address and stops.
 */
interface PlayerView {
    fun loadStream(url: String)

    fun stopStream()
}
