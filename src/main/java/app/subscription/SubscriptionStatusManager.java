package app.subscription;

import app.injection.component.ApplicationComponent;
import app.navigation.UserHelper;
import rx.functions.Action1;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.Iap;

/**
 * Whether the signed-in user holds premium access: a valid subscription or a product among the
 * premium ones of the configuration, as the latest startup information lists them. The status
 * counts from the time the startup information arrived; until it arrives, and after it has been
 * reset, the user counts as not subscribed.
 */
public class SubscriptionStatusManager {

    private final StartupService startupService;
    private final ConfigurationServiceUncached configurationService;
    private final UserHelper userHelper;

    private volatile long lastUpdated;

    public SubscriptionStatusManager() {
        ApplicationComponent component = DiscipleApplication.getAppComponent();
        startupService = component.startupServiceProvider.get();
        configurationService = component.configurationServiceProvider.get();
        userHelper = component.userHelperProvider.get();

        if (startupService.getStartupResponse() != null) {
            lastUpdated = System.currentTimeMillis();
        }
        startupService.asObservable().subscribe(new Action1<StartupResponse>() {
            @Override
            public void call(StartupResponse response) {
                lastUpdated = System.currentTimeMillis();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // a failed startup request leaves the status as it was
            }
        });
    }

    public boolean isSubscribed() {
        StartupResponse response = startupService.getStartupResponse();
        Configuration configuration = configurationService.getLatestConfiguration();
        if (lastUpdated == 0L || response == null || configuration == null || configuration.getIap() == null) {
            return false;
        }
        Iap iap = configuration.getIap();
        return !response.getOwnedPremiumSubscrptions(iap).isEmpty() || !response.getOwnedPremiumProducts(iap).isEmpty();
    }

    public boolean hasSubscription() {
        return isSubscribed();
    }

    public boolean isPremium() {
        return isSubscribed();
    }

    /**
     * Anyone may use content that is not members-only; members-only content needs a subscription.
     */
    public boolean hasAccess(boolean membersOnly) {
        return !membersOnly || hasSubscription();
    }

    /**
     * A signed-in user must hold premium access to use the app when the configuration forces the
     * trial.
     */
    public boolean isSubscriptionRequired() {
        Configuration configuration = configurationService.getLatestConfiguration();
        return userHelper.getUser() != null && configuration != null && configuration.isForceTrialEnabled();
    }

    /**
     * 0 resets the status, for example when the user signs out, until startup information arrives
     * again.
     */
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Asks for the startup information again, for example after a purchase.
     */
    public void refresh() {
        startupService.update();
    }
}
