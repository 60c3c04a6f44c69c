/*
 * Fills the injectable fields of a NotificationActivitiesService with Dagger. injectMembers first
 * hands the instance to the injector for its UncachedService supertype, then sets discipleApi from
 * its provider. A fresh discipleApiProvider.get() call is made on every injection, so whether
 * services share one DiscipleApi depends on how that provider is bound.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.NotificationActivityResponse;

public final class NotificationActivitiesService_MembersInjector implements MembersInjector<NotificationActivitiesService> {
  public final MembersInjector<UncachedService<NotificationActivityResponse, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesService_MembersInjector(MembersInjector<UncachedService<NotificationActivityResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesService instance) {
    // A null target is rejected before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-class fields are filled before this class's own field, keeping hierarchy order.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesService> create(MembersInjector<UncachedService<NotificationActivityResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new NotificationActivitiesService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
