/*
 * Supplies LogoutService objects to Dagger: get constructs a fresh LogoutService, injects its
 * members through the held MembersInjector and only then returns it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class LogoutService_Factory implements Factory<LogoutService> {
  public final MembersInjector<LogoutService> membersInjector;

  public LogoutService_Factory(MembersInjector<LogoutService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LogoutService get() {
    LogoutService service = new LogoutService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<LogoutService> create(MembersInjector<LogoutService> membersInjector) {
    return new LogoutService_Factory(membersInjector);
  }
}
