/*
 * Supplies the FriendRequestsApi that ApiModule builds from a Retrofit instance, resolving the
 * Retrofit provider anew on every get call and rejecting a null result.
 */
package app.di2;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.friendrequests2.FriendRequestsApi;
import uk.co.valroro.application.ApiModule;

public final class ApiClientFactory implements Factory<FriendRequestsApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<FriendRequestsApi> create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientFactory(module, retrofitProvider);
  }

  @Override public FriendRequestsApi get() {
    // Nothing is cached here: each call asks the Retrofit provider and the module again, so any
    // reuse of the API depends on how those are scoped.
    FriendRequestsApi result = module.provideFriendRequestsApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
