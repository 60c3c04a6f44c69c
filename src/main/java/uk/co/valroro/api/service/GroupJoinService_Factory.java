/*
 * Supplies GroupJoinService objects: get() constructs a new instance on each call and runs the
 * stored members injector on it before returning, so no uninjected instance leaves this method.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupJoinService_Factory implements Factory<GroupJoinService> {
  public final MembersInjector<GroupJoinService> membersInjector;

  public GroupJoinService_Factory(MembersInjector<GroupJoinService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupJoinService get() {
    GroupJoinService service = new GroupJoinService();
    // If the injector throws, the new instance is discarded and get() passes the exception on.
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<GroupJoinService> create(MembersInjector<GroupJoinService> membersInjector) {
    return new GroupJoinService_Factory(membersInjector);
  }
}
