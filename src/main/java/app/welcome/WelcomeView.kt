/*
 * Declares the screen calls WelcomeVideoActivityVM makes: video loading and playback events, plus
 * three next-step destinations.
 */
package app.welcome

import uk.co.valroro.disciple.core.repository.video.model.entity.Video

interface WelcomeView {
    fun showVideo(video: Video)
    fun showVideoPlayback(video: Video, isInteractive: Boolean)
    fun onVideoEnded(video: Video)
    fun showLoading()
    fun showOnboarding()
    fun showWelcomeScreen()
    fun showLegalLink()
}
