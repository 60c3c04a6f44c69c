/*
 * Creates a distinct GroupsService on each get() call, lets the injector held in membersInjector
 * set its fields, and returns it only after that step completes.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupsService_Factory implements Factory<GroupsService> {
  public final MembersInjector<GroupsService> membersInjector;

  public GroupsService_Factory(MembersInjector<GroupsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupsService get() {
    GroupsService service = new GroupsService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<GroupsService> create(MembersInjector<GroupsService> membersInjector) {
    return new GroupsService_Factory(membersInjector);
  }
}
