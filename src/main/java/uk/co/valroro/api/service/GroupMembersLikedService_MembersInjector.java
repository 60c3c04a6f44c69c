/*
 * Injects a GroupMembersLikedService, whose parent is UncachedService<GroupMembersResponse, Long>.
 * It shares the response type with GroupMembersService but uses Long where that one uses String as
 * the second type argument. The parent injector fills inherited fields, and then discipleApi comes
 * from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

public final class GroupMembersLikedService_MembersInjector implements MembersInjector<GroupMembersLikedService> {
  public final MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupMembersLikedService_MembersInjector(MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupMembersLikedService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first and the own field second; a failure in the parent pass leaves
    // discipleApi unassigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupMembersLikedService> create(MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupMembersLikedService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
