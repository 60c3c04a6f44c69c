/*
 * Sets the fields of a NotificationActivitiesTotalCountService. The UncachedService supertype
 * injector runs first, then discipleApi is taken from its provider. It pairs with
 * NotificationActivitiesTotalCountService_Factory, which constructs the service and calls
 * injectMembers before returning it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class NotificationActivitiesTotalCountService_MembersInjector implements MembersInjector<NotificationActivitiesTotalCountService> {
  public final MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesTotalCountService_MembersInjector(MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesTotalCountService instance) {
    // Throws NullPointerException for a null target before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get runs on each injection, so the number of DiscipleApi objects depends on the
    // provider's binding, not on this class.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesTotalCountService> create(MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new NotificationActivitiesTotalCountService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
