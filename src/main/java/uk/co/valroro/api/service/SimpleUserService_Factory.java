/*
 * Makes SimpleUserService objects for Dagger. get() calls the no-argument constructor and passes
 * the new object to the members injector, so its fields are set before it is returned, and each
 * call yields a new instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class SimpleUserService_Factory implements Factory<SimpleUserService> {
  public final MembersInjector<SimpleUserService> membersInjector;

  public SimpleUserService_Factory(MembersInjector<SimpleUserService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SimpleUserService get() {
    SimpleUserService service = new SimpleUserService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<SimpleUserService> create(MembersInjector<SimpleUserService> membersInjector) {
    return new SimpleUserService_Factory(membersInjector);
  }
}
