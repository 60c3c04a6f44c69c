package uk.co.valroro.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.avatar.upload.ImageLoader
import app.callback.CacheModeListener
import app.di2.AppComponent
import app.injection.component.ApplicationComponent
import app.main.core.analytics.Analytics
import app.theme.AppTheme
import app.trackers.TaplyticsTracker
import app.trackers.UserSessionTracker
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.helpers.navmenu.JsonConfiguration

/**
 * The application: builds the one component that injects every screen and service, injects its
 * own fields from it, and knows the activity in front.
 */
class DiscipleApplication : Application() {

    lateinit var userSessionTracker: UserSessionTracker
    lateinit var api: DiscipleApi
    lateinit var taplyticsTracker: TaplyticsTracker
    lateinit var imageLoader: ImageLoader
    lateinit var configurationService: ConfigurationServiceUncached
    lateinit var jsonConfiguration: JsonConfiguration
    lateinit var analytics: Analytics

    lateinit var customTheme: AppTheme

    @JvmField
    val trackers = Trackers()

    private lateinit var component: ApplicationComponent

    /**
     * The resumed activity, or null between its onPause and the next onResume.
     */
    private var currentActivity: Activity? = null
    private var cacheModeListener: CacheModeListener? = null

    /**
     * The theme and the component are ready before the application's own fields are injected,
     * since building the injected objects may read both.
     */
    override fun onCreate() {
        super.onCreate()
        application = this
        customTheme = AppTheme(this)
        component = ApplicationComponent(AppComponent(this), ApiModule())
        component.inject(this)
        taplyticsTracker.init(this)
        configurationService.asObservable().subscribe { handOnCacheMode() }
    }

    /**
     * A configuration that asks for a HARD upgrade goes to the screen in front, as the server's
     * answer comes or as a screen comes to the front.
     */
    private fun handOnCacheMode() {
        val cacheMode = configurationService.latestConfiguration.cacheMode
        if (cacheMode == CacheModeListener.CacheMode.HARD) {
            cacheModeListener?.onCacheMode(cacheMode)
        }
    }

    /**
     * Also marks the process as alive for push messages: from the first resumed activity on, the
     * app no longer counts as started from dead. The session tracker hears that the app is in
     * front.
     */
    fun setCurrentActivity(activity: Activity, cacheModeListener: CacheModeListener) {
        currentActivity = activity
        this.cacheModeListener = cacheModeListener
        appWasDead = false
        userSessionTracker.onAppForeground()
        handOnCacheMode()
    }

    /**
     * The session tracker hears that no activity is in front; it ends the session unless another
     * one is resumed soon.
     */
    fun clearCurrentActivity() {
        currentActivity = null
        cacheModeListener = null
        userSessionTracker.onAppBackground()
    }

    /**
     * Google Analytics trackers by their XML configuration, each created once on first use.
     */
    inner class Trackers {
        private val trackersByConfig = HashMap<Int, Tracker>()

        @Synchronized
        fun getTracker(configResId: Int): Tracker =
            trackersByConfig.getOrPut(configResId) { GoogleAnalytics.getInstance(this@DiscipleApplication).newTracker(configResId) }
    }

    companion object {
        private lateinit var application: DiscipleApplication

        /**
         * Set when a session refresh is refused, so that only one logout runs however many
         * requests fail together.
         */
        @JvmField
        var logoutInProgress = false

        /**
         * True until the first activity of this process is resumed.
         */
        @JvmField
        var appWasDead = true

        @JvmStatic
        fun getInstance(): DiscipleApplication = application

        @JvmStatic
        val appComponent: ApplicationComponent
            get() = application.component

        /**
         * The versionCode of the installed package.
         */
        @JvmStatic
        fun getAppVersion(context: Context): Int {
            try {
                return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }
        }
    }
}
