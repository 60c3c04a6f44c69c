/*
 * Closed set of states the stream player can show. Only ShowError carries data, the PlayerError
 * behind it, so a when over these needs no else branch.
 */
package app.repository

sealed class PlayerState {
    object ShowNothing : PlayerState()
    object ShowNoStream : PlayerState()
    object ShowBuffering : PlayerState()
    object ShowGoLive : PlayerState()
    object ShowStreamSoon : PlayerState()
    object ShowStream : PlayerState()
    object ShowStreamFinish : PlayerState()
    object ShowNotAllowed : PlayerState()
    object ShowStreamReload : PlayerState()
    data class ShowError(val playerError: PlayerError) : PlayerState()
}
