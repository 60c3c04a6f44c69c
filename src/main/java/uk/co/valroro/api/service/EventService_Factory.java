/*
 * Creates one EventService per get() call and runs the members injector on it before returning it,
 * so callers receive an injected service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EventService_Factory implements Factory<EventService> {
  public final MembersInjector<EventService> membersInjector;

  public EventService_Factory(MembersInjector<EventService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EventService get() {
    // Built fresh on every call; this factory keeps no instance.
    EventService instance = new EventService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EventService> create(MembersInjector<EventService> membersInjector) {
    return new EventService_Factory(membersInjector);
  }
}
