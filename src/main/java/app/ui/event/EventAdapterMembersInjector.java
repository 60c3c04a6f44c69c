/*
 * Injects an EventAdapter. The BaseListAdapter<Event> supertype injector runs first, then the
 * adapter gets a SubscriptionStatusManager and a PnManager from the providers. create builds the
 * same injector as the constructor, taking its three arguments in order.
 */
package app.ui.event;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.subscription.ui.BaseListAdapter;
import app.deeplink.pn.PnManager;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.adapter.event.EventAdapter;
import uk.co.valroro.model.Event;

public final class EventAdapterMembersInjector implements MembersInjector<EventAdapter> {
  public final MembersInjector<BaseListAdapter<Event>> superInjector;
  /**
   * Feeds the eventStore field, not a field named after the provider.
   */
  public final Provider<SubscriptionStatusManager> userSessionProvider;
  public final Provider<PnManager> pnManagerProvider;

  public EventAdapterMembersInjector(
      MembersInjector<BaseListAdapter<Event>> superInjector,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<PnManager> pnManagerProvider) {
    this.superInjector = superInjector;
    this.userSessionProvider = userSessionProvider;
    this.pnManagerProvider = pnManagerProvider;
  }

  @Override
  public void injectMembers(EventAdapter instance) {
    // Null input throws NullPointerException before the supertype injector or either provider
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The field name does not match its type: eventStore receives the SubscriptionStatusManager.
    // Renaming either side must keep this pairing.
    instance.eventStore = userSessionProvider.get();
    // Each injection asks the provider again, so whether adapters share an instance depends on the
    // provider's scoping.
    instance.pnManager = pnManagerProvider.get();
  }

  public static MembersInjector<EventAdapter> create(
      MembersInjector<BaseListAdapter<Event>> superInjector,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<PnManager> pnManagerProvider) {
    return new EventAdapterMembersInjector(superInjector, userSessionProvider, pnManagerProvider);
  }
}
