/*
 * Fills a GroupLeaveService in two steps: the injector for its UncachedService<Response, String>
 * parent runs on the instance, and then discipleApi is assigned from the provider. The same parent
 * type and field set appear in the cancel-join and hashtag-follow injectors.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

public final class GroupLeaveService_MembersInjector implements MembersInjector<GroupLeaveService> {
  public final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GroupLeaveService_MembersInjector(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupLeaveService instance) {
    // Null is refused with a NullPointerException before either step begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupLeaveService> create(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GroupLeaveService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
