/*
 * Injects TrackPlayAccountingTaskService: the supertype injector for Service runs first, then the
 * trackPlayQueue field gets a TrackPlayQueue from its provider. A null instance throws
 * NullPointerException before anything is touched, and create is a static factory taking the same
 * two arguments as the constructor.
 */
package app.accounting;

import android.app.Service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.queue.TrackPlayAccountingTaskService;

public final class TrackPlayAccountingTaskService_MembersInjector
    implements MembersInjector<TrackPlayAccountingTaskService> {
  public final MembersInjector<Service> supertypeInjector;
  public final Provider<TrackPlayQueue> queueProvider;

  public TrackPlayAccountingTaskService_MembersInjector(
      MembersInjector<Service> supertypeInjector, Provider<TrackPlayQueue> queueProvider) {
    this.supertypeInjector = supertypeInjector;
    this.queueProvider = queueProvider;
  }

  @Override
  public void injectMembers(TrackPlayAccountingTaskService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection, so whether services share one queue depends
    // on how the provider is bound.
    instance.trackPlayQueue = queueProvider.get();
  }

  public static MembersInjector<TrackPlayAccountingTaskService> create(
      MembersInjector<Service> supertypeInjector, Provider<TrackPlayQueue> queueProvider) {
    return new TrackPlayAccountingTaskService_MembersInjector(supertypeInjector, queueProvider);
  }
}
