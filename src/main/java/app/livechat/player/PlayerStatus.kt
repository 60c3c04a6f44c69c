/*
 * Stream notices that observeStreamStatus derives from the stream id.
 */
package app.livechat.player

enum class PlayerStatus {
    START_SOON,STREAMING_NOT_ALLOWED,STREAMING_NOTHING
}
