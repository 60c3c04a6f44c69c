/*
 * Builds GroupCancelJoinRequestService instances for Dagger: each get() call creates a new object
 * with the no-argument constructor, passes it through the stored members injector, and only then
 * returns it, so callers receive objects whose injected fields have been set.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupCancelJoinRequestService_Factory implements Factory<GroupCancelJoinRequestService> {
  public final MembersInjector<GroupCancelJoinRequestService> membersInjector;

  public GroupCancelJoinRequestService_Factory(MembersInjector<GroupCancelJoinRequestService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupCancelJoinRequestService get() {
    GroupCancelJoinRequestService service = new GroupCancelJoinRequestService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<GroupCancelJoinRequestService> create(MembersInjector<GroupCancelJoinRequestService> membersInjector) {
    return new GroupCancelJoinRequestService_Factory(membersInjector);
  }
}
