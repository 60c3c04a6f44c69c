package app.navigation

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import uk.co.valroro.logging.Logger

/**
 * Sends app events and purchases to Facebook's app events. This build sets up no Facebook app
 * (there is no app id to start the SDK with), so until the SDK is started the events go to the
 * log instead.
 */
object AnalyticsLogger {

    @JvmStatic
    fun activateApp(context: Context) {
        if (!FacebookSdk.isInitialized()) return Logger.log("Facebook app events: activate app")
        AppEventsLogger.activateApp(context)
    }

    @JvmStatic
    fun logEvent(context: Context, eventName: String, params: Bundle) {
        if (!FacebookSdk.isInitialized()) return Logger.log("Facebook app events:", eventName, params)
        AppEventsLogger.newLogger(context).logEvent(eventName, params)
    }

    @JvmStatic
    fun logPurchase(context: Context, amount: BigDecimal, currency: Currency, params: Bundle) {
        if (!FacebookSdk.isInitialized()) return Logger.log("Facebook app events: purchase", amount, currency, params)
        AppEventsLogger.newLogger(context).logPurchase(amount, currency, params)
    }
}
