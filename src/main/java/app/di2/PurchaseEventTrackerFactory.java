/*
 * Dagger factory that builds a PurchaseEventTracker with its no-argument constructor and then runs
 * the members injector on it.
 */
package app.di2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseEventTrackerFactory implements Factory<PurchaseEventTracker> {
  public final MembersInjector<PurchaseEventTracker> membersInjector;

  public PurchaseEventTrackerFactory(MembersInjector<PurchaseEventTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseEventTracker get() {
    // That constructor already injects itself through the app component and reads user. The
    // injector below sets context and eventLogger again but leaves user as it was read.
    PurchaseEventTracker tracker = new PurchaseEventTracker();
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static Factory<PurchaseEventTracker> create(MembersInjector<PurchaseEventTracker> membersInjector) {
    return new PurchaseEventTrackerFactory(membersInjector);
  }

}
