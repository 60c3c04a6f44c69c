/*
 * Makes StartupService objects for Dagger. get() builds one with the no-argument constructor, runs
 * the members injector on it so its fields are set before doWork can use them, and returns a new
 * instance on each call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class StartupService_Factory implements Factory<StartupService> {
  public final MembersInjector<StartupService> membersInjector;

  public StartupService_Factory(MembersInjector<StartupService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public StartupService get() {
    StartupService service = new StartupService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<StartupService> create(MembersInjector<StartupService> membersInjector) {
    return new StartupService_Factory(membersInjector);
  }
}
