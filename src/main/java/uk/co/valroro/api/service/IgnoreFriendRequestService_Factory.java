/*
 * Supplies IgnoreFriendRequestService instances: get() creates an object with the no-argument
 * constructor, passes it through the stored members injector, and returns it populated; every call
 * to get() produces a separate instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IgnoreFriendRequestService_Factory implements Factory<IgnoreFriendRequestService> {
  public final MembersInjector<IgnoreFriendRequestService> membersInjector;

  public IgnoreFriendRequestService_Factory(MembersInjector<IgnoreFriendRequestService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public IgnoreFriendRequestService get() {
    IgnoreFriendRequestService instance = new IgnoreFriendRequestService();
    // Injection happens before the reference leaves this method.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IgnoreFriendRequestService> create(MembersInjector<IgnoreFriendRequestService> membersInjector) {
    return new IgnoreFriendRequestService_Factory(membersInjector);
  }
}
