package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.friends.source.FriendsDataSource;
import app.friends2.FriendsApi;
import uk.co.valroro.application.ApiModule;

/**
 * Dagger factory that builds FriendsDataSource from FriendsApi through the module.
 */
public final class ModelFactory implements Factory<FriendsDataSource> {
  public final ApiModule module;
  public final Provider<FriendsApi> retrofitProvider;

  public ModelFactory(ApiModule module, Provider<FriendsApi> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<FriendsDataSource> create(ApiModule module,
      Provider<FriendsApi> retrofitProvider) {
    return new ModelFactory(module, retrofitProvider);
  }

  /**
   * FriendsApi is requested again on every call. A null result throws instead of being injected.
   */
  @Override public FriendsDataSource get() {
    FriendsDataSource result = module.provideFriendsDataSource(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
