package uk.co.valroro.activity.startup

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.deeplink.pn.PnManager
import app.di.BaseStartupActivity
import app.livechat.state.ResizeMode
import rx.functions.Action1
import retrofit.RetrofitError
import uk.co.valroro.api.response.StartupResponse
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.GcmReceiverNew
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.rollingstones.R
import javax.inject.Provider

/**
 * The launcher. Without a stored session it opens the welcome video, or the welcome screen where
 * the configuration has no video; with one it loads the
 * startup data and routes the user on (onboarding, a pending push notification, or the main
 * screen). A failed load shows the error, and a tap on it tries again.
 */
class StartupActivity : BaseStartupActivity() {

    lateinit var pnManager: PnManager

    // Read lazily: a session saved by a login screen is picked up when the user comes back here.
    lateinit var authenticationTokenProvider: Provider<AuthenticationToken>

    private lateinit var progress: ProgressBar
    private lateinit var message: TextView

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_startup)
        progress = findViewById(R.id.progress_bar)
        message = findViewById(R.id.startup_message)
        message.setOnClickListener { loadStartup() }
    }

    override fun onResume() {
        super.onResume()
        if (authenticationTokenProvider.get() == null) {
            // The server's configuration says whether new users see a welcome video; without an
            // answer the last one known decides.
            subscribe(configurationService.operation(), Action1<Boolean> { openWelcome() })
            configurationService.update()
        } else {
            loadStartup()
        }
    }

    /**
     * The user is routed before the base screen's checks run, so that the terms or the paywall
     * that they open come on top of the screen the user is routed to.
     */
    override fun subscribe() {
        subscribe(startupService.asObservable(), Action1<StartupResponse> { onStartup(it) })
        subscribe(startupService.errorObservable(), Action1<RetrofitError> { showError() })
        super.subscribe()
    }

    private fun openWelcome() {
        val configuration = configurationService.latestConfiguration
        val video = configuration.welcomeVideo
        if (video.isNullOrEmpty()) {
            navigationHandler.openWelcomeImage()
        } else {
            navigationHandler.openWelcomeVideo(configuration.welcomeVideoResizeMode ?: ResizeMode.Fit, video, false)
        }
        finish()
    }

    private fun loadStartup() {
        progress.visibility = View.VISIBLE
        message.visibility = View.GONE
        startupService.update()
    }

    private fun onStartup(response: StartupResponse) {
        // The base screen asks for the startup information too, also before a session exists;
        // without a session the welcome screens come first.
        if (isFinishing || authenticationTokenProvider.get() == null) return
        val pn = intent.getParcelableExtra<BasePn?>(GcmReceiverNew.pnExtraKey) ?: pnManager.findPnObject(intent)
        navigationHandler.openForUser(response.user, authenticationTokenProvider.get()?.secret, pn, switchActivity = true)
        finish()
    }

    private fun showError() {
        progress.visibility = View.GONE
        message.visibility = View.VISIBLE
        message.setText(R.string.startup_error)
    }
}
