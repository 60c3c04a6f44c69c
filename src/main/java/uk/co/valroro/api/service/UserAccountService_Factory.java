/*
 * Makes UserAccountService objects for Dagger. get() runs the no-argument constructor, which sets
 * up the BehaviorSubject, then has the members injector fill the fields and returns a new instance
 * each call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class UserAccountService_Factory implements Factory<UserAccountService> {
  public final MembersInjector<UserAccountService> membersInjector;

  public UserAccountService_Factory(MembersInjector<UserAccountService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UserAccountService get() {
    UserAccountService service = new UserAccountService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<UserAccountService> create(
      MembersInjector<UserAccountService> membersInjector) {
    return new UserAccountService_Factory(membersInjector);
  }
}
