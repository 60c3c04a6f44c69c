/*
 * Returns a newly built and injected FriendsService on every get(). create is a static equivalent
 * of the constructor and stores the same injector.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FriendsService_Factory implements Factory<FriendsService> {
  public final MembersInjector<FriendsService> membersInjector;

  public FriendsService_Factory(MembersInjector<FriendsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendsService get() {
    // Injection follows construction, so the service's fields are set before it is returned.
    FriendsService instance = new FriendsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendsService> create(MembersInjector<FriendsService> membersInjector) {
    return new FriendsService_Factory(membersInjector);
  }
}
