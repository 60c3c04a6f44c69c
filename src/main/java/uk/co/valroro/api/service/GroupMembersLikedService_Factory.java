/*
 * Creates GroupMembersLikedService objects: every get() builds a separate instance with the
 * no-argument constructor, lets the stored injector fill its fields, and returns it. Nothing is
 * cached between calls, so repeated calls yield distinct objects.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupMembersLikedService_Factory implements Factory<GroupMembersLikedService> {
  public final MembersInjector<GroupMembersLikedService> membersInjector;

  public GroupMembersLikedService_Factory(MembersInjector<GroupMembersLikedService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupMembersLikedService get() {
    GroupMembersLikedService service = new GroupMembersLikedService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<GroupMembersLikedService> create(MembersInjector<GroupMembersLikedService> membersInjector) {
    return new GroupMembersLikedService_Factory(membersInjector);
  }
}
