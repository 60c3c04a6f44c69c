/*
 * Supplies NotificationActivitiesService objects to Dagger: get builds a new
 * NotificationActivitiesService, runs the held MembersInjector over it and returns it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class NotificationActivitiesService_Factory implements Factory<NotificationActivitiesService> {
  public final MembersInjector<NotificationActivitiesService> membersInjector;

  public NotificationActivitiesService_Factory(MembersInjector<NotificationActivitiesService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesService get() {
    NotificationActivitiesService service = new NotificationActivitiesService();
    // If injection throws, the half-built service is not returned.
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<NotificationActivitiesService> create(
      MembersInjector<NotificationActivitiesService> membersInjector) {
    return new NotificationActivitiesService_Factory(membersInjector);
  }
}
