/*
 * Injects an UpdateNotificationBlocksService. The supertype injector for UncachedService<Response,
 * NotificationBlocksRequest> sets the inherited fields first, then discipleApi is filled from its
 * provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.NotificationBlocksRequest;

public final class UpdateNotificationBlocksService_MembersInjector implements MembersInjector<UpdateNotificationBlocksService> {
  /**
   * The service must be a subtype of UncachedService<Response, NotificationBlocksRequest> for the
   * call in injectMembers to compile; Response here is Retrofit's client response.
   */
  public final MembersInjector<UncachedService<Response, NotificationBlocksRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public UpdateNotificationBlocksService_MembersInjector(
      MembersInjector<UncachedService<Response, NotificationBlocksRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(UpdateNotificationBlocksService instance) {
    // A null target throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before discipleApi is assigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<UpdateNotificationBlocksService> create(
      MembersInjector<UncachedService<Response, NotificationBlocksRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new UpdateNotificationBlocksService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
