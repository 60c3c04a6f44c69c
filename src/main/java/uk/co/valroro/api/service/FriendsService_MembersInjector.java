/*
 * Injects a FriendsService in the same order as the injectors beside it. The
 * UncachedService<Friends, Void> base injector runs first, then discipleApi is taken from its
 * provider. The constructor and create only store the two collaborators for later calls.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Friends;

public final class FriendsService_MembersInjector implements MembersInjector<FriendsService> {
  public final MembersInjector<UncachedService<Friends, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public FriendsService_MembersInjector(
      MembersInjector<UncachedService<Friends, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(FriendsService instance) {
    if (instance == null) {
      // Throws on null before any injection step runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fetched anew from the provider for each service injected.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<FriendsService> create(
      MembersInjector<UncachedService<Friends, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new FriendsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
