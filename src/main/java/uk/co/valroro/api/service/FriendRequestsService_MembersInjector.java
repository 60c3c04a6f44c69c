/*
 * Fills a FriendRequestsService in two steps: the UncachedService<FriendRequests, Void> base
 * injector runs first, then discipleApi is set from its provider. The constructor and create only
 * store these two collaborators, and no provider is called until injectMembers.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendRequests;

public final class FriendRequestsService_MembersInjector
    implements MembersInjector<FriendRequestsService> {
  public final MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public FriendRequestsService_MembersInjector(
      MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(FriendRequestsService instance) {
    if (instance == null) {
      // The null check comes before both steps, so a null target leaves the providers unused.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the base injection, once per injectMembers call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<FriendRequestsService> create(
      MembersInjector<UncachedService<FriendRequests, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new FriendRequestsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
