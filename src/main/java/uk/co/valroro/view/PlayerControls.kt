package uk.co.valroro.view

/**
 * A video player screen as the screens around it drive it: whether it is playing or busy with a
 * like, and its like and share controls.
 */
interface PlayerControls {
    val isPlaying: Boolean

    fun notBusy(): Boolean

    fun clearBusy()

    fun setLikedStateForCurrentPost()

    fun hideShare()
}
