/*
 * Adds one monthly subscription to BillingServiceManager's static store list, opens the paywall
 * from the main screen and lays out its list to read the offer. Tapping the offer must only show a
 * toast and leave SubscriptionStatusManager unsubscribed.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.navigation.MainNavigator;
import app.subscription.BillingServiceManager;
import app.subscription.SubscriptionStatusManager;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.subscription.IabSubscription;

/**
 * S1: the paywall offers the store's premium subscriptions (here a test puts one on the stand-in
 * store). The stand-in store answers unpaid, so buying leaves the user without premium access.
 */
public class PayWallPurchaseTest extends AppTestCase {

    /**
     * storeProducts is static, so the product added here would otherwise stay in the list for the
     * following tests.
     */
    @After
    public void closeStore() {
        BillingServiceManager.storeProducts.clear();
    }

    @Test
    public void unpaidPurchaseLeavesPremiumLocked() throws Exception {
        BillingServiceManager.storeProducts.add(new IabSubscription("rollingstones.premium.monthly", "subs", "£4.99",
                "4990000", "GBP", "Monthly", "Premium", "P7D"));
        signUp("ann@example.com");
        Activity main = launch();
        // openPayWall starts the paywall's activity from main; follow then opens it.
        new MainNavigator((FragmentActivity) main).openPayWall(true);
        Activity paywall = follow(main);
        RecyclerView offer = paywall.findViewById(R.id.subscriptions_list);
        waitFor(() -> offer.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1080 by 1920 makes the list create its row views, whose
        // texts and first child are used below.
        offer.measure(0, 0);
        offer.layout(0, 0, 1080, 1920);
        assertTrue(texts(offer).contains("Monthly"));
        SubscriptionStatusManager status = DiscipleApplication.getAppComponent().subscriptionStatusManagerProvider.get();

        offer.getChildAt(0).performClick();
        idle();
        assertEquals("Purchases are not available in this version of the app.", ShadowToast.getTextOfLatestToast());
        assertFalse(status.isSubscribed());
    }
}
