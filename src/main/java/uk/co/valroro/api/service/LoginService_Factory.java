/*
 * Supplies LoginService objects to Dagger: each get call builds a new LoginService with its
 * no-argument constructor and runs the held MembersInjector on it before returning it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class LoginService_Factory implements Factory<LoginService> {
  public final MembersInjector<LoginService> membersInjector;

  public LoginService_Factory(MembersInjector<LoginService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginService get() {
    LoginService service = new LoginService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<LoginService> create(MembersInjector<LoginService> membersInjector) {
    return new LoginService_Factory(membersInjector);
  }
}
