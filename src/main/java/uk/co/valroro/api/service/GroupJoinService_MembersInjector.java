/*
 * Injects a GroupJoinService, whose parent is UncachedService<GroupJoinResponse, String>, with the
 * response type imported from the model package instead of the response package used by several
 * other injectors here. Inherited fields go through the parent injector, and then discipleApi is
 * set.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupJoinResponse;

public final class GroupJoinService_MembersInjector implements MembersInjector<GroupJoinService> {
  public final MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupJoinService_MembersInjector(MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupJoinService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent pass runs before discipleApi is assigned; an exception from it ends the call with
    // discipleApi still unassigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupJoinService> create(MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupJoinService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
