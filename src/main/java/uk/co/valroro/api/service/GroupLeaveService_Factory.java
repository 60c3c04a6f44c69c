/*
 * Produces GroupLeaveService objects on demand: get() makes a new instance per call, hands it to
 * the members injector held since construction, and returns it only after injection finishes.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class GroupLeaveService_Factory implements Factory<GroupLeaveService> {
  public final MembersInjector<GroupLeaveService> membersInjector;

  public GroupLeaveService_Factory(MembersInjector<GroupLeaveService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupLeaveService get() {
    GroupLeaveService service = new GroupLeaveService();
    membersInjector.injectMembers(service);
    return service;
  }

  /**
   * Static entry point that simply wraps the constructor.
   */
  public static Factory<GroupLeaveService> create(MembersInjector<GroupLeaveService> membersInjector) {
    return new GroupLeaveService_Factory(membersInjector);
  }
}
