/*
 * Populates a HashtagFollowingService after construction. injectMembers lets the supertype
 * injector fill the inherited UncachedService fields, then assigns discipleApi from its provider.
 * The factory above invokes it on every instance it builds, and create offers a static way to
 * assemble the injector from its two dependencies.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashTagFollowingResponse;

public final class HashtagFollowingService_MembersInjector implements MembersInjector<HashtagFollowingService> {
  public final MembersInjector<UncachedService<HashTagFollowingResponse, Object>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public HashtagFollowingService_MembersInjector(MembersInjector<UncachedService<HashTagFollowingResponse, Object>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagFollowingService instance) {
    // A null target is refused before any provider is consulted, so no partial injection can
    // happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagFollowingService> create(MembersInjector<UncachedService<HashTagFollowingResponse, Object>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagFollowingService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
