/*
 * Plays a welcome video and leads on from it when next is tapped. onCreate builds the view model
 * from the app component and wires the next button. Each onStart hands the view model this
 * activity as its WelcomeView, along with the intent's url. The view model then calls back through
 * the show and onVideoEnded methods, which either drive the VideoView or navigate away. onStop
 * stops playback, so every return to the foreground goes through the view model again.
 */
package uk.co.valroro.domain.welcome

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.VideoView
import app.di2.AnalyticsTrackerFactory
import app.livechat.state.ResizeMode
import app.navigation.MainNavigator
import app.welcome.WelcomeVideoActivityVM
import app.welcome.WelcomeView
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.rollingstones.R

/**
 * Plays the welcome video; popOnBack says whether back closes it. Its view model caches the
 * video and decides where "next" leads: the legal onboarding link, the onboarding web pages or
 * the welcome screen.
 */
class WelcomeVideoActivity : BaseActivity(), WelcomeView {

    /**
     * Set in onCreate, which always runs before onStart and the view model's callbacks.
     */
    private lateinit var viewModel: WelcomeVideoActivityVM
    private lateinit var videoView: VideoView
    private lateinit var loader: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_video)
        val component = DiscipleApplication.appComponent
        // The configuration and onboarding pages are read once, when the view model is built.
        viewModel = WelcomeVideoActivityVM(AnalyticsTrackerFactory.create(component.appComponent).get(),
                component.discipleLoggerProvider.get(), component.contactsApiProvider.get(),
                component.configurationServiceProvider.get().latestConfiguration,
                component.jsonConfigurationProvider.get().onboardingWebviews)
        videoView = findViewById(R.id.welcome_video)
        loader = findViewById(R.id.welcome_video_loader)
        findViewById<View>(R.id.welcome_video_next).setOnClickListener { viewModel.nextClicked() }
    }

    override fun onStart() {
        super.onStart()
        // The url may be absent. A null or empty url passes false as the flag, so the view model
        // knows there is no video.
        val url = intent.getStringExtra(ARG_WELCOME_VIDEO)
        viewModel.onStart(this, !url.isNullOrEmpty(), url)
    }

    override fun onStop() {
        super.onStop()
        // stopPlayback releases the VideoView's player, so the next onStart must set the video
        // again.
        videoView.stopPlayback()
    }

    override fun onBackPressed() {
        // Defaults to true when the extra is missing. False sends the whole task to the background
        // instead of finishing this activity.
        if (intent.getBooleanExtra(ARG_POP_ON_BACK, true)) super.onBackPressed() else moveTaskToBack(true)
    }

    /**
     * Always starts playing, unlike showVideoPlayback, which starts only when interactive.
     */
    override fun showVideo(video: Video) {
        play(video, true)
    }

    override fun showVideoPlayback(video: Video, isInteractive: Boolean) {
        play(video, isInteractive)
    }

    /**
     * Precaching: the player is given the video's address, which starts the caching; the video
     * plays once enough of it is cached.
     */
    override fun onVideoEnded(video: Video) {
        loader.visibility = View.VISIBLE
        videoView.setVideoURI(video.uri)
    }

    override fun showLoading() {
        loader.visibility = View.VISIBLE
    }

    override fun showOnboarding() {
        // The !! requires onboarding pages to be configured. The flow opens at the first page,
        // index 0.
        val pages = DiscipleApplication.appComponent.jsonConfigurationProvider.get().onboardingWebviews!!
        MainNavigator(this).openOnboardingWeb(pages[0], 0, true)
    }

    override fun showWelcomeScreen() {
        MainNavigator(this).openWelcomeImage()
    }

    override fun showLegalLink() {
        // A missing legal or onboarding entry passes null as the url.
        MainNavigator(this).openBrowser(DiscipleApplication.appComponent.configurationServiceProvider.get()
                .latestConfiguration.legal?.onboarding?.url)
    }

    private fun play(video: Video, start: Boolean) {
        // The loader hides as soon as the video is handed over, whether or not it starts.
        loader.visibility = View.GONE
        videoView.setVideoURI(video.uri)
        if (start) videoView.start()
    }

    companion object {
        const val ARG_WELCOME_VIDEO = "ARG_WELCOME_VIDEO"
        const val ARG_RESIZE_MODE = "ARG_RESIZE_MODE"
        const val ARG_POP_ON_BACK = "ARG_POP_ON_BACK"

        /**
         * With popOnBack false, back keeps this screen and moves the app to the background.
         */
        fun createArguments(welcomeVideo: String, mode: ResizeMode, popOnBack: Boolean) = Bundle().apply {
            putString(ARG_WELCOME_VIDEO, welcomeVideo)
            putSerializable(ARG_RESIZE_MODE, mode)
            putBoolean(ARG_POP_ON_BACK, popOnBack)
        }
    }
}
