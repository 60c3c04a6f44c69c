/*
 * Builds NotificationActivitiesTotalCountService objects for Dagger. get calls the no-argument
 * constructor, then runs the held members injector so the service's fields are filled before
 * anyone sees it. Each get call returns a new object and nothing is cached here.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NotificationActivitiesTotalCountService_Factory implements Factory<NotificationActivitiesTotalCountService> {
  public final MembersInjector<NotificationActivitiesTotalCountService> membersInjector;

  public NotificationActivitiesTotalCountService_Factory(MembersInjector<NotificationActivitiesTotalCountService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesTotalCountService get() {  
    NotificationActivitiesTotalCountService service = new NotificationActivitiesTotalCountService();
    // Injection has to happen before the return, or callers would receive a service whose
    // discipleApi is still unset.
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<NotificationActivitiesTotalCountService> create(MembersInjector<NotificationActivitiesTotalCountService> membersInjector) {  
      return new NotificationActivitiesTotalCountService_Factory(membersInjector);
  }
}
