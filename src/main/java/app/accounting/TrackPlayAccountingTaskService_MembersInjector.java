package app.accounting;

import android.app.Service;

import uk.co.valroro.queue.TrackPlayAccountingTaskService;

/**
 * Sets the service's trackPlayQueue, after the members declared for Service are injected.
 */
public final class TrackPlayAccountingTaskService_MembersInjector
    implements h.a<TrackPlayAccountingTaskService> {
  public final h.a<Service> supertypeInjector;
  public final l.a.a<TrackPlayQueue> queueProvider;

  public TrackPlayAccountingTaskService_MembersInjector(
      h.a<Service> supertypeInjector, l.a.a<TrackPlayQueue> queueProvider) {
    this.supertypeInjector = supertypeInjector;
    this.queueProvider = queueProvider;
  }

  @Override
  public void injectMembers(TrackPlayAccountingTaskService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, matching field initialization order from base to subclass.
    supertypeInjector.injectMembers(instance);
    // queueProvider.get() is called once per injection.
    instance.trackPlayQueue = queueProvider.get();
  }

  public static h.a<TrackPlayAccountingTaskService> create(
      h.a<Service> supertypeInjector, l.a.a<TrackPlayQueue> queueProvider) {
    return new TrackPlayAccountingTaskService_MembersInjector(supertypeInjector, queueProvider);
  }
}
