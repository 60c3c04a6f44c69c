/*
 * The repository comes from ApiModule.provideFriendRequestSource, fed whatever FriendRequestsApi
 * its provider yields at call time, the same type ApiClientFactory builds from Retrofit.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository;
import app.friendrequests2.FriendRequestsApi;
import uk.co.valroro.application.ApiModule;

/**
 * Dagger factory that builds the FriendRequestsRepository from the FriendRequestsApi instance.
 */
public final class DataSourceFactory implements Factory<FriendRequestsRepository> {
  public final ApiModule module;
  public final Provider<FriendRequestsApi> friendRequestsApiProvider;

  public DataSourceFactory(ApiModule module, Provider<FriendRequestsApi> friendRequestsApiProvider) {
    this.module = module;
    this.friendRequestsApiProvider = friendRequestsApiProvider;
  }

  public static Factory<FriendRequestsRepository> create(ApiModule module,
      Provider<FriendRequestsApi> friendRequestsApiProvider) {
    return new DataSourceFactory(module, friendRequestsApiProvider);
  }

  @Override public FriendRequestsRepository get() {
    // Each get resolves the API provider and calls the module again; this factory keeps nothing
    // between calls, so any reuse comes from the module or the provider's scope, and a null
    // repository becomes a NullPointerException.
    FriendRequestsRepository result = module.provideFriendRequestSource(friendRequestsApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
