/*
 * Supplies RegisterFacebookService objects. get constructs one with no arguments and runs the
 * members injector, so discipleApi, context and userHelper are set before the service is returned.
 * Each call makes a new service.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RegisterFacebookService_Factory implements Factory<RegisterFacebookService> {
  public final MembersInjector<RegisterFacebookService> membersInjector;

  public RegisterFacebookService_Factory(MembersInjector<RegisterFacebookService> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public RegisterFacebookService get() {  
    RegisterFacebookService service = new RegisterFacebookService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<RegisterFacebookService> create(MembersInjector<RegisterFacebookService> membersInjector) {  
      return new RegisterFacebookService_Factory(membersInjector);
  }
}
