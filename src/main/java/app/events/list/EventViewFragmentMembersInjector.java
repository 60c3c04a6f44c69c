package app.events.list;

import app.events.repository.EventsPresenter;
import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.ui.fragment.BaseFragment2;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.events.EventViewFragment;

/**
 * Fills an EventViewFragment's fields after its BaseFragment2 fields. eventRepository yields
 * PnManager and sessionStore yields NavHelper, whatever their names suggest.
 */
public final class EventViewFragmentMembersInjector implements MembersInjector<EventViewFragment> {
  public final MembersInjector<BaseFragment2> parentInjector;
  public final Provider<PnManager> eventRepository;
  public final Provider<EventsPresenter> eventsPresenter;
  public final Provider<NavHelper> sessionStore;

  public EventViewFragmentMembersInjector(MembersInjector<BaseFragment2> parentInjector,
      Provider<PnManager> eventRepository, Provider<EventsPresenter> eventsPresenter,
      Provider<NavHelper> sessionStore) {
    this.parentInjector = parentInjector;
    this.eventRepository = eventRepository;
    this.eventsPresenter = eventsPresenter;
    this.sessionStore = sessionStore;
  }

  @Override public void injectMembers(EventViewFragment instance) {
    // A null target fails here, before the parent injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first. If it throws, none of the three fields below is set.
    parentInjector.injectMembers(instance);
    instance.pnManager = eventRepository.get();
    instance.eventsRepository = eventsPresenter.get();
    instance.navHelper = sessionStore.get();
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<EventViewFragment> create(
      MembersInjector<BaseFragment2> parentInjector, Provider<PnManager> eventRepository,
      Provider<EventsPresenter> eventsPresenter, Provider<NavHelper> sessionStore) {
    return new EventViewFragmentMembersInjector(
        parentInjector, eventRepository, eventsPresenter, sessionStore);
  }
}
