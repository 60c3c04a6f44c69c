/*
 * Supplies MessagesService objects to Dagger. Each get returns a new instance, so each one starts
 * with its own empty mostRecentIdCachedMap and a null conversationId.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MessagesService_Factory implements Factory<MessagesService> {
  public final MembersInjector<MessagesService> membersInjector;

  public MessagesService_Factory(MembersInjector<MessagesService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MessagesService get() {
    MessagesService service = new MessagesService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MessagesService> create(MembersInjector<MessagesService> membersInjector) {
    return new MessagesService_Factory(membersInjector);
  }
}
