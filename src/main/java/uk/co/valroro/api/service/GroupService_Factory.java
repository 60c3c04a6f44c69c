/*
 * Returns a newly constructed GroupService from each get() call, after the members injector stored
 * at construction has filled its fields.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupService_Factory implements Factory<GroupService> {
  public final MembersInjector<GroupService> membersInjector;

  public GroupService_Factory(MembersInjector<GroupService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupService get() {
    GroupService service = new GroupService();
    membersInjector.injectMembers(service);
    return service;
  }

  /**
   * Convenience wrapper around the constructor that performs no argument checks.
   */
  public static Factory<GroupService> create(MembersInjector<GroupService> membersInjector) {
    return new GroupService_Factory(membersInjector);
  }
}
