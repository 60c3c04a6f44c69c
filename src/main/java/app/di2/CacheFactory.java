/*
 * Supplies the FriendsApi that ApiModule creates from the Retrofit instance, resolving Retrofit on
 * every get.
 */
package app.di2;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.friends2.FriendsApi;
import uk.co.valroro.application.ApiModule;

public final class CacheFactory implements Factory<FriendsApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public CacheFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<FriendsApi> create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CacheFactory(module, retrofitProvider);
  }

  @Override public FriendsApi get() {
    // The module result is returned as is after the null check; ModelFactory takes a Provider of
    // this same FriendsApi type.
    FriendsApi result = module.provideFriendsApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
