/*
 * Builds IgnoreUserService objects: get() constructs one, lets the members injector populate its
 * fields, and returns it, so each call yields a distinct instance that has already been injected.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IgnoreUserService_Factory implements Factory<IgnoreUserService> {
  public final MembersInjector<IgnoreUserService> membersInjector;

  public IgnoreUserService_Factory(MembersInjector<IgnoreUserService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public IgnoreUserService get() {
    IgnoreUserService instance = new IgnoreUserService();
    // Fields are filled here, before the instance is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IgnoreUserService> create(MembersInjector<IgnoreUserService> membersInjector) {
    return new IgnoreUserService_Factory(membersInjector);
  }
}
