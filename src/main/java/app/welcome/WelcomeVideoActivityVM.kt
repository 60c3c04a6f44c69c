/*
 * Drives the welcome screen. onStart stores the view and stream URL and, when streaming is
 * requested, shows loading and asks the video cache to play that URL using the stored auto-play
 * setting. Cache callbacks are forwarded to whatever view is held when they fire. nextClicked
 * picks the next screen from the configuration and the onboarding webview list.
 */
package app.welcome

import androidx.lifecycle.ViewModel
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import app.datastore.ContactsApi as LocalDataStorage
import app.video.service.cache.VideoCacheImpl
import com.danikula.videocache.HttpProxyCacheServer
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.helpers.navmenu.OnboardingWebview
import uk.co.valroro.model.Configuration

class WelcomeVideoActivityVM(
    cacheProxy: HttpProxyCacheServer,
    var discipleLogger: DiscipleLogger,
    val localDataStorage: LocalDataStorage,
    val configuration: Configuration,
    val onboardingWebviews: List<OnboardingWebview>?
) : ViewModel() {

    /**
     * Stays set after onStart, and every callback reaches it through view?., so callbacks are
     * dropped while it is null.
     */
    var view: WelcomeView? = null
    var streamUrl: String? = null
    val videoCache: VideoCache = VideoCacheImpl(discipleLogger, cacheProxy)

    fun onStart(view: WelcomeView, stream: Boolean, streamUrl: String?) {
        this.view = view
        this.streamUrl = streamUrl

        if (stream) {
            view.showLoading()
            // streamUrl must be non-null on this path, because downloadVideo reads it with !!.
            downloadVideo()
        }
    }

    private fun downloadVideo() {
        val url = UrlVideo(0L, streamUrl!!)
        val autoPlay = localDataStorage.isAutoPlayEnabled()

        videoCache.playWhenReady(autoPlay,
            { video -> view?.showVideo(video) },
            { video, isInteractive -> view?.showVideoPlayback(video, isInteractive) },
            { video -> view?.onVideoEnded(video) },
            url)
    }

    fun nextClicked() {
        val legal = configuration.legal
        // The order is: a non-empty legal onboarding URL first, then a non-empty webview list, and
        // otherwise the plain welcome screen.
        if (legal?.onboarding != null && legal.onboarding.url!!.isNotEmpty()) {
            view?.showLegalLink()
        } else if (!onboardingWebviews.isNullOrEmpty()) {
            view?.showOnboarding()
        } else {
            view?.showWelcomeScreen()
        }
    }
}
