/*
 * Creates UpdateNotificationBlocksService objects for Dagger. get() builds one with the
 * no-argument constructor and runs the members injector on it before returning, so its fields are
 * set before the caller receives it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class UpdateNotificationBlocksService_Factory
    implements Factory<UpdateNotificationBlocksService> {
  public final MembersInjector<UpdateNotificationBlocksService> membersInjector;

  public UpdateNotificationBlocksService_Factory(
      MembersInjector<UpdateNotificationBlocksService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UpdateNotificationBlocksService get() {
    UpdateNotificationBlocksService service = new UpdateNotificationBlocksService();
    // A new instance is made on each get() call, and this factory keeps no cache.
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<UpdateNotificationBlocksService> create(
      MembersInjector<UpdateNotificationBlocksService> membersInjector) {
    return new UpdateNotificationBlocksService_Factory(membersInjector);
  }
}
