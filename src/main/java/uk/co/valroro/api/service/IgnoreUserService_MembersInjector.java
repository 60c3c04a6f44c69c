/*
 * Fills an IgnoreUserService, which extends an UncachedService that produces an IgnoreUserResponse
 * from a String. After the supertype injector handles the inherited fields, injectMembers stores a
 * DiscipleApi from apiProvider in the field named api, not discipleApi as in the sibling
 * injectors.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.IgnoreUserResponse;

public final class IgnoreUserService_MembersInjector implements MembersInjector<IgnoreUserService> {
  public final MembersInjector<UncachedService<IgnoreUserResponse, String>> supertypeInjector;
  public final Provider<DiscipleApi> apiProvider;

  public IgnoreUserService_MembersInjector(MembersInjector<UncachedService<IgnoreUserResponse, String>> supertypeInjector, Provider<DiscipleApi> apiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(IgnoreUserService instance) {
    // The guard comes first, so a null target never reaches the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.api = apiProvider.get();
  }

  public static MembersInjector<IgnoreUserService> create(MembersInjector<UncachedService<IgnoreUserResponse, String>> supertypeInjector, Provider<DiscipleApi> apiProvider) {
    return new IgnoreUserService_MembersInjector(supertypeInjector, apiProvider);
  }
}
