/*
 * Supplies NotificationActivitiesMarkSeenService objects to Dagger. Each get call creates a new
 * instance with the no-argument constructor and passes it to the held MembersInjector.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class NotificationActivitiesMarkSeenService_Factory implements Factory<NotificationActivitiesMarkSeenService> {
  public final MembersInjector<NotificationActivitiesMarkSeenService> membersInjector;

  public NotificationActivitiesMarkSeenService_Factory(MembersInjector<NotificationActivitiesMarkSeenService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesMarkSeenService get() {
    NotificationActivitiesMarkSeenService service = new NotificationActivitiesMarkSeenService();
    // Injection finishes before the return, so a caller receives the object only after every field
    // the injector sets has been assigned.
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<NotificationActivitiesMarkSeenService> create(
      MembersInjector<NotificationActivitiesMarkSeenService> membersInjector) {
    return new NotificationActivitiesMarkSeenService_Factory(membersInjector);
  }
}
