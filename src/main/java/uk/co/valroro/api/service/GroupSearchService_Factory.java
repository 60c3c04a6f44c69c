/*
 * Builds GroupSearchService instances: each get() creates one with the no-argument constructor,
 * passes it to the stored injector and returns it afterwards, so the caller only sees an injected
 * object.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupSearchService_Factory implements Factory<GroupSearchService> {
  public final MembersInjector<GroupSearchService> membersInjector;

  public GroupSearchService_Factory(MembersInjector<GroupSearchService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupSearchService get() {
    GroupSearchService service = new GroupSearchService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<GroupSearchService> create(MembersInjector<GroupSearchService> membersInjector) {
    return new GroupSearchService_Factory(membersInjector);
  }
}
