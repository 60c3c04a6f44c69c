/*
 * Fills the injectable fields of a GetGroupRequestsService that already exists: inherited fields
 * are handed to the parent-class injector first, and then the discipleApi field is set from its
 * provider. The injector holds no state besides the two references it receives, so one instance
 * can serve any number of injection calls.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;

public final class GetGroupRequestsService_MembersInjector implements MembersInjector<GetGroupRequestsService> {
  public final MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GetGroupRequestsService_MembersInjector(MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GetGroupRequestsService instance) {
    // A null target fails here, before either the parent injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GetGroupRequestsService> create(MembersInjector<UncachedService<GroupMembershipRequestsResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GetGroupRequestsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
