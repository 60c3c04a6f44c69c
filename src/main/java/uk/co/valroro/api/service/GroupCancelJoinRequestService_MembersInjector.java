/*
 * Sets the injected fields of a GroupCancelJoinRequestService. The parent injector for
 * UncachedService<Response, String>, where Response is Retrofit's client response type, handles
 * inherited fields, and then discipleApi is taken from its provider. The factory in this package
 * passes each new instance to a MembersInjector of this service type.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

public final class GroupCancelJoinRequestService_MembersInjector implements MembersInjector<GroupCancelJoinRequestService> {
  public final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupCancelJoinRequestService_MembersInjector(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupCancelJoinRequestService instance) {
    // Null targets are rejected with a NullPointerException before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupCancelJoinRequestService> create(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupCancelJoinRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
