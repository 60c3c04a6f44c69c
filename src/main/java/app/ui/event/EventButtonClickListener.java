/*
 * Wires up to three event buttons and decides what a tap does. bindButtons shows one TextView per
 * button, sets its title and attaches a listener that holds that button plus the session,
 * activity, router, link resolver and NavController. When a user without a subscription taps a
 * premium-only button, the premium dialog appears. Otherwise the URL goes to the in-app router,
 * then an email chooser for mailto, then the browser.
 */
package app.ui.event;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;

import app.di.BaseActionBarActivity;
import app.deeplink.pn.PnManager;
import uk.co.valroro.dialog2.DialogHelper;
import app.navigation.MainNavigator;
import app.navigation.NavHelper;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.HttpPn;
import uk.co.valroro.model.Event;
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton;

public class EventButtonClickListener implements View.OnClickListener {

	public EventButton eventButton;
	public SubscriptionStatusManager userSession;
	public BaseActionBarActivity activity;
    public NavHelper urlRouter;
    public PnManager deepLinkResolver;
    public NavController navController;

	public EventButtonClickListener(EventButton eventButton,
                                    SubscriptionStatusManager userSession,
                                    BaseActionBarActivity activity,
                                    NavHelper urlRouter,
                                    PnManager deepLinkResolver,
                                    NavController navController) {
		super();

		this.eventButton = eventButton;
		this.userSession = userSession;
		this.activity = activity;
        this.urlRouter = urlRouter;
        this.deepLinkResolver = deepLinkResolver;
        this.navController = navController;
    }

	@Override
	public void onClick(View v) {
		// premium-only buttons need a subscription
		boolean subscribed = userSession.isSubscribed();
		boolean premiumOnly = eventButton.isPremiumOnly();
		boolean secret = eventButton.isSecret();
		String eventUrl = eventButton.getUrl();
		Uri uri = Uri.parse(eventUrl);
		String scheme = uri.getScheme();

		// Only the combination of no subscription and a premium-only button is blocked;
		// subscribers and free buttons both fall through to the routing below.
		if (subscribed == false && premiumOnly) {
			DialogHelper.showPremiumDialog(activity, activity.getDialogHost());
		} else {
			// The second argument is the negated secret flag, which is also passed the same way to
			// handleUrl below.
			BasePn basePn = deepLinkResolver.findPnObjectFromPath(eventUrl, !secret);

			// The router is tried only for secret URLs or for URLs that do not resolve to an
			// HttpPn; a null result counts too, since instanceof is false for null. A non-secret
			// HttpPn skips the router entirely because of short-circuit evaluation. If the router
			// returns false, the mailto and browser branches still run. Example: a secret mailto
			// URL goes to the router first and reaches the email chooser only if the router
			// declines it.
			if ((secret || !(basePn instanceof HttpPn))
                    && urlRouter.handleUrl(activity, navController, eventUrl, !secret)) {
				// handled by the in-app router
			} else if ("mailto".equals(scheme)) {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
				activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));

			} else {
				// Also covers URLs with no scheme, because the mailto test is false when getScheme
				// returns null.
				new MainNavigator(activity).openBrowser(eventUrl);
            }
		}
	}

	public static void bindButtons(Event event,
                                   TextView firstButton,
                                   TextView secondButton,
                                   TextView thirdButton,
                                   SubscriptionStatusManager userSession,
                                   BaseActionBarActivity activity,
                                   NavHelper urlRouter,
                                   PnManager deepLinkResolver,
                                   NavController navController) {

        // check how many buttons the event has
        firstButton.setVisibility((event.getButtons().size() >= 1) ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps each missing button's layout space, so the visible
        // buttons do not shift.
        secondButton.setVisibility((event.getButtons().size() >= 2) ? View.VISIBLE : View.INVISIBLE);
        thirdButton.setVisibility((event.getButtons().size() >= 3) ? View.VISIBLE : View.INVISIBLE);

        int size = event.getButtons().size();
        // Only the first three buttons are bound; any further entries in the list are ignored.
        EventButton button = (size > 0) ? event.getButtons().get(0) : null;
        EventButton button2 = (size > 1) ? event.getButtons().get(1) : null;
        EventButton button3 = (size > 2) ? event.getButtons().get(2) : null;

        // set title and click listener for each button

        if (button != null) {
            firstButton.setText(button.getTitle());
            firstButton.setOnClickListener(new EventButtonClickListener(button, userSession, activity, urlRouter, deepLinkResolver, navController));
        }
        if (button2 != null) {
            secondButton.setText(button2.getTitle());
            secondButton.setOnClickListener(new EventButtonClickListener(button2, userSession, activity, urlRouter, deepLinkResolver, navController));
        }
        if (button3 != null) {
            thirdButton.setText(button3.getTitle());
            thirdButton.setOnClickListener(new EventButtonClickListener(button3, userSession, activity, urlRouter, deepLinkResolver, navController));
        }
    }
}
