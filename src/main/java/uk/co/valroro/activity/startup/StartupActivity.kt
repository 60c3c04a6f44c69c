package uk.co.valroro.activity.startup

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.deeplink.pn.PnManager
import app.di.BaseStartupActivity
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
 * The launcher. Without a stored session it opens the welcome screen; with one it loads the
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
            navigationHandler.openWelcomeImage()
            finish()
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

    private fun loadStartup() {
        progress.visibility = View.VISIBLE
        message.visibility = View.GONE
        startupService.update()
    }

    private fun onStartup(response: StartupResponse) {
        // The base screen asks for the startup information too, also before a session exists.
        if (isFinishing) return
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
