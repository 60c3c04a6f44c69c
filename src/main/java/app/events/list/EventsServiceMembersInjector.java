package app.events.list;

import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.ui.fragment.RecyclerListFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.EventsService;

/**
 * Fills the injectable fields of an EventListFragment. Field names differ from the types they
 * carry: sessionStore yields NavHelper and eventRepository yields PnManager.
 */
public final class EventsServiceMembersInjector implements MembersInjector<EventListFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<EventsService> eventsService;
  public final Provider<NavHelper> sessionStore;
  public final Provider<PnManager> eventRepository;

  public EventsServiceMembersInjector(MembersInjector<RecyclerListFragment> parentInjector,
      Provider<EventsService> eventsService, Provider<NavHelper> sessionStore,
      Provider<PnManager> eventRepository) {
    this.parentInjector = parentInjector;
    this.eventsService = eventsService;
    this.sessionStore = sessionStore;
    this.eventRepository = eventRepository;
  }

  @Override public void injectMembers(EventListFragment instance) {
    // A null target is rejected before any provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so RecyclerListFragment state is set before this fragment's own
    // fields.
    parentInjector.injectMembers(instance);
    // Each injection calls get() again. Whether fragments share an instance depends on the
    // provider's scope.
    instance.service = eventsService.get();
    instance.navHelper = sessionStore.get();
    instance.pnManager = eventRepository.get();
  }

  public static MembersInjector<EventListFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<EventsService> eventsService, Provider<NavHelper> sessionStore,
      Provider<PnManager> eventRepository) {
    return new EventsServiceMembersInjector(
        parentInjector, eventsService, sessionStore, eventRepository);
  }
}
