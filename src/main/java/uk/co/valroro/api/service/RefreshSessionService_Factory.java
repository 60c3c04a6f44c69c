package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Supplies RefreshSessionService objects. get constructs one with no arguments and runs the
 * members injector, so discipleApi, a DiscipleRefreshSessionApi, is set before the service is
 * returned. Each call yields a new instance.
 */
public final class RefreshSessionService_Factory implements Factory<RefreshSessionService> {
  public final MembersInjector<RefreshSessionService> membersInjector;

  public RefreshSessionService_Factory(MembersInjector<RefreshSessionService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public RefreshSessionService get() {  
    RefreshSessionService service = new RefreshSessionService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<RefreshSessionService> create(MembersInjector<RefreshSessionService> membersInjector) {  
      return new RefreshSessionService_Factory(membersInjector);
  }
}
