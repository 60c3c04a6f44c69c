/*
 * Produces DeletePostService objects. Each get() builds one with the no-argument constructor, runs
 * the members injector on it and returns it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeletePostService_Factory implements Factory<DeletePostService> {
  public final MembersInjector<DeletePostService> membersInjector;

  public DeletePostService_Factory(MembersInjector<DeletePostService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DeletePostService get() {
    // No instance is reused: two get() calls return two separate services, each injected on its
    // own.
    DeletePostService instance = new DeletePostService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeletePostService> create(
      MembersInjector<DeletePostService> membersInjector) {
    return new DeletePostService_Factory(membersInjector);
  }
}
