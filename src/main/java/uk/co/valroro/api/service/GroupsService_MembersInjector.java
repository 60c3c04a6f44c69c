/*
 * Injects a GroupsService, whose parent is UncachedService<Groups, Object>, so the supertype
 * injector must match that exact parameterization. The parent pass handles inherited fields, and
 * then discipleApi receives the provider's value.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

public final class GroupsService_MembersInjector implements MembersInjector<GroupsService> {
  public final MembersInjector<UncachedService<Groups, Object>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupsService_MembersInjector(MembersInjector<UncachedService<Groups, Object>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupsService instance) {
    // Null is rejected before the parent injector or any provider is invoked, so such a call
    // triggers no provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupsService> create(MembersInjector<UncachedService<Groups, Object>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
