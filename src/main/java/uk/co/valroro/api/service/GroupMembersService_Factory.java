/*
 * Hands out GroupMembersService objects: get() constructs a fresh one on each call, runs the
 * members injector given at construction over it, and returns the injected instance.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupMembersService_Factory implements Factory<GroupMembersService> {
  public final MembersInjector<GroupMembersService> membersInjector;

  public GroupMembersService_Factory(MembersInjector<GroupMembersService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupMembersService get() {
    GroupMembersService service = new GroupMembersService();
    membersInjector.injectMembers(service);
    return service;
  }

  /**
   * Adds nothing beyond calling the constructor.
   */
  public static Factory<GroupMembersService> create(MembersInjector<GroupMembersService> membersInjector) {
    return new GroupMembersService_Factory(membersInjector);
  }
}
