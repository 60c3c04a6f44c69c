package app.trackers

import android.os.Handler
import uk.co.valroro.logging.Logger
import app.subscription.SubscriptionStatusManager
import org.json.JSONException
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.AuthenticationToken

class UserSessionTracker {

    lateinit var tracker: CacheHolder

    /**
     * The no-argument Handler binds to the creating thread's Looper, so this class must be
     * constructed on a thread that has one.
     */
    private val handler = Handler()
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    /**
     * Reset to 0L once a session end has been tracked.
     */
    private var sessionStart = 0L

    var featureName: String? = null

    /**
     * Sends the close event before the session end, then clears the start time.
     */
    private val timerRunnable = Runnable {
        Logger.trace()
        trackCloseApp()
        trackEndSession()
        sessionStart = 0L
    }

    /**
     * An activity of the app came to the front: a pending close is called off, and a session
     * starts unless one runs already.
     */
    fun onAppForeground() {
        handler.removeCallbacks(timerRunnable)
        if (sessionStart == 0L) {
            sessionStart = System.currentTimeMillis()
        }
    }

    /**
     * No activity of the app is in front: unless one comes back within the delay, the app counts
     * as closed and its session as ended.
     */
    fun onAppBackground() {
        handler.postDelayed(timerRunnable, SESSION_END_DELAY)
    }

    fun trackEndSession() {
        Logger.trace()
        val properties = LinkedHashMap<String, Any?>()
        try {
            // Duration is in seconds as a double: 90500 ms elapsed gives 90.5.
            properties.put("\$duration", (System.currentTimeMillis() - sessionStart) / 1000.0)
            tracker.track("app_session_end", properties)
            sessionStart = 0L
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackCloseApp() {
        Logger.trace()
        val properties = LinkedHashMap<String, Any?>()
        try {
            properties.put(LOGGED_IN, isLoggedIn())
            properties.put(APP_SECTION, featureName)
            tracker.track(APP_CLOSED, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackPurchase(productId: String, price: String, currency: String) {
        val properties = LinkedHashMap<String, Any?>()
        try {
            properties.put("af_content_id", productId)
            properties.put("af_revenue", price)
            properties.put("af_currency", currency)
            // Each reported purchase counts as one item, and the price string is passed on
            // unparsed.
            properties.put("af_quantity", 1)
            tracker.track(AF_PURCHASE, properties)
            Logger.log("Reporting Appsflyer purchase. currency:" + currency + ", " + "price:" + price + ", pId: " + productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        private val LOGGED_IN = "Logged In"
        private val APP_SECTION = "App Section"

        private val APP_CLOSED = "app_closed"
        private val AF_PURCHASE = "af_purchase"

        /**
         * How long the app may stay out of sight, e.g. while another app shows a picker, before
         * its session ends.
         */
        private val SESSION_END_DELAY = 30000L

        fun isLoggedIn(): Boolean {
            Logger.trace()
            val token = AuthenticationToken.load(DiscipleApplication.getInstance())
            // The user counts as logged in only if a token exists and its secret is non-null.
            return token != null && token.secret != null
        }
    }
}
