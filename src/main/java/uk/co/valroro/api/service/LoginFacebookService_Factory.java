/*
 * Produces LoginFacebookService instances: get() creates one with the no-argument constructor,
 * lets the stored members injector fill its fields, and returns it, so each call yields a separate
 * object that is ready for use.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoginFacebookService_Factory implements Factory<LoginFacebookService> {
  public final MembersInjector<LoginFacebookService> membersInjector;

  public LoginFacebookService_Factory(MembersInjector<LoginFacebookService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginFacebookService get() {
    LoginFacebookService instance = new LoginFacebookService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginFacebookService> create(MembersInjector<LoginFacebookService> membersInjector) {
    return new LoginFacebookService_Factory(membersInjector);
  }
}
