package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.friendrequests.impl.FriendRequestApi;
import app.friendrequests2.FriendRequestsApi;
import uk.co.valroro.application.ApiModule;

/**
 * Dagger factory that builds the FriendRequestApi source from the FriendRequestsApi instance.
 */
public final class DataSourceFactory implements Factory<FriendRequestApi> {
  public final ApiModule module;
  public final Provider<FriendRequestsApi> retrofitProvider;

  public DataSourceFactory(ApiModule module, Provider<FriendRequestsApi> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<FriendRequestApi> create(ApiModule module,
      Provider<FriendRequestsApi> retrofitProvider) {
    return new DataSourceFactory(module, retrofitProvider);
  }

  /**
   * A fresh FriendRequestsApi is requested per call. A null from the module throws rather than
   * being injected.
   */
  @Override public FriendRequestApi get() {
    FriendRequestApi result = module.provideFriendRequestSource(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
