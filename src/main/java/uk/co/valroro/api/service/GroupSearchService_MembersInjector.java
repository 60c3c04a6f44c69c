/*
 * Injects a GroupSearchService whose parent is UncachedService<Groups, String>, the same response
 * type that GroupsService uses, with String in place of its Object. The parent pass fills
 * inherited fields, and discipleApi is then set from the provider with one get() per injection.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

public final class GroupSearchService_MembersInjector implements MembersInjector<GroupSearchService> {
  public final MembersInjector<UncachedService<Groups, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupSearchService_MembersInjector(MembersInjector<UncachedService<Groups, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupSearchService instance) {
    // A null instance produces a NullPointerException and no further work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupSearchService> create(MembersInjector<UncachedService<Groups, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
