/*
 * Sends analytics events through AnalyticsLogger. logEvent tags a named event with the user's
 * email. logPurchase and logSubscription report an amount, a currency and product details, then
 * call activateApp. Both constructors rely on the application component to fill context and
 * eventLogger; the no-argument one reads user from eventLogger, and the other keeps the user it is
 * given.
 */
package app.di2;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

import uk.co.valroro.logging.Logger;
import app.navigation.AnalyticsLogger;
import app.navigation.UserHelper;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.User;
import uk.co.valroro.subscription.IabSubscription;

public class PurchaseEventTracker {

    public enum ProductType {

        PRODUCT,
        SUBSCRIPTION;
    }

    public static String beginSubscriptionEvent = "Begin Subscription";

    public static String sendFriendRequestEvent = "Send Friend Request";

    public static String acceptFriendRequestEvent = "Accept Friend Request";

    public static String makePostEvent = "Make Post";

    public static String makeCommentEvent = "Make Comment";

    public User user;

    public UserHelper eventLogger;

    public Context context;

    public PurchaseEventTracker() {
        // Injection has to run first, because eventLogger is null until the component fills it.
        DiscipleApplication.getAppComponent().inject(this);
        user = eventLogger.getUser();
    }

    public void logEvent(String eventName) {
        Bundle params = new Bundle();
        // user must be non-null here, or this line throws NullPointerException.
        params.putString("email", user.getEmail());
        AnalyticsLogger.logEvent(context, eventName, params);
    }

    public PurchaseEventTracker(User user) {
        this.user = user;
        DiscipleApplication.getAppComponent().inject(this);
    }

    public void logSubscription(IabSubscription subscription) {
        logPurchase(subscription.getPriceValue(), subscription.getPriceCurrencyCode(), subscription.getTitle(), subscription.getProductId(), ProductType.SUBSCRIPTION);
    }

    public void logPurchase(String value, String currencyCode, String purchaseItemTitle, String purchaseProductId, ProductType productType) {

        // If the price or the currency is missing, the event is skipped and nothing is logged.
        if (value == null || currencyCode == null) {
            return;
        }

        // Zero and USD are the fallbacks if value does not parse. The currency is assigned after
        // the parse, so a bad value also leaves currencyCode unused.
        BigDecimal bigDecimal = new BigDecimal("0");
        Currency currency = Currency.getInstance("USD");
        try {
             // Example: value "2990000" gives 2990000 / 1000000.0, which is 2.99 as a double,
             // before the BigDecimal conversion.
             bigDecimal = new BigDecimal(Double.valueOf(value) / 1000000.0);
            // An unknown currency code throws IllegalArgumentException, which the
            // NumberFormatException catch below does not cover, so it propagates.
            currency = Currency.getInstance(currencyCode);
        } catch (NumberFormatException e) {
            Logger.info("Cant convert: " + value + " to Double.");
        }
        Bundle params = new Bundle();

        Logger.debug("Sending FB purchase event");

        // The enum's toString gives the constant name, PRODUCT or SUBSCRIPTION.
        params.putString("product_type", productType.toString());
        params.putString("product_name", purchaseItemTitle);
        params.putString("product_id", purchaseProductId);

        AnalyticsLogger.logPurchase(context, bigDecimal, currency, params);
        AnalyticsLogger.activateApp(context);
    }

    public void activateApp() {
        AnalyticsLogger.activateApp(context);
    }
}
