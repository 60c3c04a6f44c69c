/*
 * Injects an EventsPagerFragment. The BasePagerFragment injector runs on the instance first, then
 * one EventsPresenter from its provider is stored in the eventsRepository field.
 */
package app.events.list;

import app.events.repository.EventsPresenter;
import app.ui.fragment.BasePagerFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.events.EventsPagerFragment;

/**
 * Sets eventsRepository on an EventsPagerFragment after the TabbedPagerFragment fields.
 */
public final class EventsPagerFragmentMembersInjector implements MembersInjector<EventsPagerFragment> {
  public final MembersInjector<BasePagerFragment> parentInjector;
  public final Provider<EventsPresenter> eventsPresenter;

  public EventsPagerFragmentMembersInjector(MembersInjector<BasePagerFragment> parentInjector,
      Provider<EventsPresenter> eventsPresenter) {
    this.parentInjector = parentInjector;
    this.eventsPresenter = eventsPresenter;
  }

  /**
   * A null instance throws NullPointerException before the parent injector runs, so no fields are
   * set.
   */
  @Override public void injectMembers(EventsPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters here: base-class fields are set before eventsRepository.
    parentInjector.injectMembers(instance);
    instance.eventsRepository = eventsPresenter.get();
  }

  /**
   * Static factory that wraps its two arguments in a new injector. No injection happens until
   * injectMembers is called.
   */
  public static MembersInjector<EventsPagerFragment> create(
      MembersInjector<BasePagerFragment> parentInjector,
      Provider<EventsPresenter> eventsPresenter) {
    return new EventsPagerFragmentMembersInjector(parentInjector, eventsPresenter);
  }
}
