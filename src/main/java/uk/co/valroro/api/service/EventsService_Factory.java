/*
 * Supplies a new EventsService per get() call through the no-argument constructor, so direction
 * starts null. It then runs the members injector on the service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EventsService_Factory implements Factory<EventsService> {
  public final MembersInjector<EventsService> membersInjector;

  public EventsService_Factory(MembersInjector<EventsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EventsService get() {
    // Unlike isolate, nothing here records the instance in isolatedServices.
    EventsService instance = new EventsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EventsService> create(MembersInjector<EventsService> membersInjector) {
    return new EventsService_Factory(membersInjector);
  }
}
