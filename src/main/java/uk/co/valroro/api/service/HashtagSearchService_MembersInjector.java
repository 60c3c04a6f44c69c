/*
 * Sets the injected state of a HashtagSearchService, whose base type is an UncachedService that
 * takes a String and yields a HashtagSearchResponse. The supertype injector fills the base-class
 * fields first, then discipleApi is taken from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashtagSearchResponse;

public final class HashtagSearchService_MembersInjector implements MembersInjector<HashtagSearchService> {
  public final MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public HashtagSearchService_MembersInjector(MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(HashtagSearchService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first; the subclass field below is assigned only after this
    // call returns without throwing.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<HashtagSearchService> create(MembersInjector<UncachedService<HashtagSearchResponse, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new HashtagSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
