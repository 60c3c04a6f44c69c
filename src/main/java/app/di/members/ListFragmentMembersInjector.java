/*
 * Fills the injectable fields of a VerticalPostContentAdapter.WebHolder. injectMembers first runs
 * the injector for the RecyclerView.ViewHolder supertype, then assigns one object from each of
 * five providers to the holder's fields. The static create factory only forwards its arguments to
 * the constructor, so both routes build the same injector. Each injectMembers call asks every
 * provider again, so whether holders share an instance depends on how each provider is scoped.
 */
package app.di.members;

import androidx.recyclerview.widget.RecyclerView;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.trackers.AnalyticsTracker;
import app.deeplink.pn.PnManager;
import app.navigation.UserHelper;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class ListFragmentMembersInjector implements MembersInjector<VerticalPostContentAdapter.WebHolder> {
  /**
   * Handles fields declared on RecyclerView.ViewHolder; it runs before any of the subclass fields
   * below are set.
   */
  public final MembersInjector<RecyclerView.ViewHolder> superInjector;
  public final Provider<PnManager> pnManagerProvider;
  public final Provider<AnalyticsTracker> trackerProvider;
  public final Provider<JsonConfiguration> jsonConfigurationProvider;
  public final Provider<SubscriptionStatusManager> userSessionProvider;
  public final Provider<UserHelper> userHelperProvider;

  public ListFragmentMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<PnManager> pnManagerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<UserHelper> userHelperProvider) {
    this.superInjector = superInjector;
    this.pnManagerProvider = pnManagerProvider;
    this.trackerProvider = trackerProvider;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
    this.userSessionProvider = userSessionProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(VerticalPostContentAdapter.WebHolder instance) {
    // Rejects null up front, so no provider is called and no holder is left half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Provider names differ from the fields they feed: trackerProvider fills postTracker. Keep
    // this pairing when renaming either side.
    instance.pnManager = pnManagerProvider.get();
    instance.postTracker = trackerProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    // userSessionProvider feeds subscriptionStatusManager, another pairing where the provider name
    // and the field name differ.
    instance.subscriptionStatusManager = userSessionProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  /**
   * Static factory that takes the same six arguments, in the same order, as the constructor.
   */
  public static MembersInjector<VerticalPostContentAdapter.WebHolder> create(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<PnManager> pnManagerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<UserHelper> userHelperProvider) {
    return new ListFragmentMembersInjector(
        superInjector,
        pnManagerProvider,
        trackerProvider,
        jsonConfigurationProvider,
        userSessionProvider,
        userHelperProvider);
  }
}
