package app.navigation

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

/**
 * Sends app events and purchases to Facebook's app events.
 */
object AnalyticsLogger {

    @JvmStatic
    fun activateApp(context: Context) {
        AppEventsLogger.activateApp(context)
    }

    @JvmStatic
    fun logEvent(context: Context, eventName: String, params: Bundle) {
        AppEventsLogger.newLogger(context).logEvent(eventName, params)
    }

    @JvmStatic
    fun logPurchase(context: Context, amount: BigDecimal, currency: Currency, params: Bundle) {
        AppEventsLogger.newLogger(context).logPurchase(amount, currency, params)
    }
}
