/*
 * Fills an EventViewFragment in two steps. The BaseFragment2 injector runs on the instance first,
 * then three providers supply a PnManager, an EventsPresenter and a NavHelper for its fields. The
 * providers and the parent injector are passed in through the constructor or create, and the
 * injector keeps them for later calls.
 */
package app.events.list;

import app.events.repository.EventsPresenter;
import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.ui.fragment.BaseFragment2;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.events.EventViewFragment;

/**
 * Fills an EventViewFragment's fields after its BaseFragment2 fields.
 */
public final class EventViewFragmentMembersInjector implements MembersInjector<EventViewFragment> {
  public final MembersInjector<BaseFragment2> parentInjector;
  public final Provider<PnManager> pnManagerProvider;
  public final Provider<EventsPresenter> eventsPresenter;
  public final Provider<NavHelper> navHelperProvider;

  public EventViewFragmentMembersInjector(MembersInjector<BaseFragment2> parentInjector,
      Provider<PnManager> pnManagerProvider, Provider<EventsPresenter> eventsPresenter,
      Provider<NavHelper> navHelperProvider) {
    this.parentInjector = parentInjector;
    this.pnManagerProvider = pnManagerProvider;
    this.eventsPresenter = eventsPresenter;
    this.navHelperProvider = navHelperProvider;
  }

  /**
   * A null instance throws NullPointerException before any provider or the parent injector is
   * touched. Each call makes a fresh get() on every provider, so injecting twice replaces all
   * three fields.
   */
  @Override public void injectMembers(EventViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.pnManager = pnManagerProvider.get();
    // The EventsPresenter is stored in the field named eventsRepository.
    instance.eventsRepository = eventsPresenter.get();
    instance.navHelper = navHelperProvider.get();
  }

  /**
   * Static factory that builds an injector from the same four arguments as the constructor. It
   * injects nothing by itself.
   */
  public static MembersInjector<EventViewFragment> create(
      MembersInjector<BaseFragment2> parentInjector, Provider<PnManager> pnManagerProvider,
      Provider<EventsPresenter> eventsPresenter, Provider<NavHelper> navHelperProvider) {
    return new EventViewFragmentMembersInjector(
        parentInjector, pnManagerProvider, eventsPresenter, navHelperProvider);
  }
}
