/*
 * Makes UpdateUserAccountService objects for Dagger. get() calls the no-argument constructor,
 * passes the object to the members injector so its fields are set, and returns a new instance on
 * every call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class UpdateUserAccountService_Factory implements Factory<UpdateUserAccountService> {
  public final MembersInjector<UpdateUserAccountService> membersInjector;

  public UpdateUserAccountService_Factory(MembersInjector<UpdateUserAccountService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UpdateUserAccountService get() {
    UpdateUserAccountService service = new UpdateUserAccountService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<UpdateUserAccountService> create(
      MembersInjector<UpdateUserAccountService> membersInjector) {
    return new UpdateUserAccountService_Factory(membersInjector);
  }
}
