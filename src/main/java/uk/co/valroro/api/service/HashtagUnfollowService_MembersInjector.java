/*
 * Injects a HashtagUnfollowService, whose base type is UncachedService parameterised with String
 * for both result and input. injectMembers first runs the supertype injector over the instance and
 * then sets discipleApi from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class HashtagUnfollowService_MembersInjector implements MembersInjector<HashtagUnfollowService> {
  public final MembersInjector<UncachedService<String, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public HashtagUnfollowService_MembersInjector(MembersInjector<UncachedService<String, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagUnfollowService instance) {
    // Fails fast with a NullPointerException before the supertype injector or the provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Resolved through get() on every injection rather than held by this injector.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagUnfollowService> create(MembersInjector<UncachedService<String, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagUnfollowService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
