/*
 * Completes a GroupMembersService by running the injector for
 * UncachedService<GroupMembersResponse, String> and then setting discipleApi from its provider.
 * The supertype injector is applied to the same object, so inherited and own fields end up on one
 * instance in a single call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

public final class GroupMembersService_MembersInjector implements MembersInjector<GroupMembersService> {
  public final MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupMembersService_MembersInjector(MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupMembersService instance) {
    // Checked first so that a null target fails before the parent injector or the provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupMembersService> create(MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupMembersService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
