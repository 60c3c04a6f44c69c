package app.messaging

/**
 * Announces the artist's broadcast to the viewers on the live stream's control channel: standby
 * before going live, on air, and the end of either.
 */
interface ArtistStreamMessenger {
    fun standby(streamId: String)

    fun startStreaming()

    fun endStandby()

    fun endStream()
}
