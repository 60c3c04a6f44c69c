/*
 * Fills a GroupService whose parent is UncachedService<Group, String>, with Group taken from the
 * kernel entity package rather than a response type. After the parent injector runs on the
 * instance, discipleApi is assigned from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.disciple.core.kernel.model.entity.Group;

public final class GroupService_MembersInjector implements MembersInjector<GroupService> {
  public final MembersInjector<UncachedService<Group, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupService_MembersInjector(MembersInjector<UncachedService<Group, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first; if that step throws, the discipleApi assignment is
    // never reached.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupService> create(MembersInjector<UncachedService<Group, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
