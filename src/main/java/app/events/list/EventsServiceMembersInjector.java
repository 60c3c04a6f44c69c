/*
 * Injects an EventListFragment. The RecyclerListFragment injector runs on it first. Then three
 * providers supply an EventsService, a NavHelper and a PnManager, which are stored in the service,
 * navHelper and pnManager fields in that order.
 */
package app.events.list;

import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.ui.fragment.RecyclerListFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.EventsService;

/**
 * Fills the injectable fields of an EventListFragment.
 */
public final class EventsServiceMembersInjector implements MembersInjector<EventListFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  /**
   * Supplies the object stored in the fragment's service field.
   */
  public final Provider<EventsService> eventsService;
  public final Provider<NavHelper> navHelperProvider;
  public final Provider<PnManager> pnManagerProvider;

  public EventsServiceMembersInjector(MembersInjector<RecyclerListFragment> parentInjector,
      Provider<EventsService> eventsService, Provider<NavHelper> navHelperProvider,
      Provider<PnManager> pnManagerProvider) {
    this.parentInjector = parentInjector;
    this.eventsService = eventsService;
    this.navHelperProvider = navHelperProvider;
    this.pnManagerProvider = pnManagerProvider;
  }

  /**
   * Null input throws NullPointerException at once. Each call fetches new values from every
   * provider, so a second injection overwrites all three fields.
   */
  @Override public void injectMembers(EventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields inherited through RecyclerListFragment are set before the three fields below.
    parentInjector.injectMembers(instance);
    instance.service = eventsService.get();
    instance.navHelper = navHelperProvider.get();
    instance.pnManager = pnManagerProvider.get();
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<EventListFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<EventsService> eventsService, Provider<NavHelper> navHelperProvider,
      Provider<PnManager> pnManagerProvider) {
    return new EventsServiceMembersInjector(
        parentInjector, eventsService, navHelperProvider, pnManagerProvider);
  }
}
