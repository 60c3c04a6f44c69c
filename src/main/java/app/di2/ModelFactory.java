/*
 * Supplies the FriendsDataSource that ApiModule builds from a FriendsApi, the type CacheFactory
 * produces from Retrofit.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.friends.source.FriendsDataSource;
import app.friends2.FriendsApi;
import uk.co.valroro.application.ApiModule;

public final class ModelFactory implements Factory<FriendsDataSource> {
  public final ApiModule module;
  public final Provider<FriendsApi> friendsApiProvider;

  public ModelFactory(ApiModule module, Provider<FriendsApi> friendsApiProvider) {
    this.module = module;
    this.friendsApiProvider = friendsApiProvider;
  }

  public static Factory<FriendsDataSource> create(ApiModule module,
      Provider<FriendsApi> friendsApiProvider) {
    return new ModelFactory(module, friendsApiProvider);
  }

  @Override public FriendsDataSource get() {
    // The FriendsApi provider is resolved on each call before the module runs; a failure there
    // stops construction, and a null data source is rejected below with a NullPointerException.
    FriendsDataSource result = module.provideFriendsDataSource(friendsApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
