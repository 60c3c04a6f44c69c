/*
 * Hands out FriendRequestsService objects. Each get() builds a new one, applies the stored members
 * injector to it and returns that same reference.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FriendRequestsService_Factory implements Factory<FriendRequestsService> {
  public final MembersInjector<FriendRequestsService> membersInjector;

  public FriendRequestsService_Factory(
      MembersInjector<FriendRequestsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendRequestsService get() {
    // Injection runs on this exact object before it leaves the method, so no caller receives one
    // with its injected fields unset.
    FriendRequestsService instance = new FriendRequestsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendRequestsService> create(
      MembersInjector<FriendRequestsService> membersInjector) {
    return new FriendRequestsService_Factory(membersInjector);
  }
}
