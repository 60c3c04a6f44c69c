/*
 * Playback conditions: buffering, ready, and three kinds of error.
 */
package app.livechat.state

enum class PlaybackState {
    Buffering, Ready, Error, StreamError, UserConnectivity
}
