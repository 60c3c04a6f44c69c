/*
 * Injects a NotificationActivitiesMarkSeenService through Dagger's MembersInjector contract. The
 * supertype injector is typed for UncachedService with a Retrofit Response result and a String
 * parameter, and it runs first. After it, discipleApi is set from its provider, the only subclass
 * field assigned here.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

public final class NotificationActivitiesMarkSeenService_MembersInjector
    implements MembersInjector<NotificationActivitiesMarkSeenService> {
  public final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesMarkSeenService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesMarkSeenService instance) {
    // A null target throws NullPointerException before any injection step, so nothing is delegated
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesMarkSeenService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new NotificationActivitiesMarkSeenService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
