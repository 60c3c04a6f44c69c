/*
 * Dagger factory that creates a PostsApi from the retrofit2.Retrofit instance given by
 * retrofitProvider, through ApiModule.providePostsApi. A new module call is made on every get.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.posts.PostsApi;
import uk.co.valroro.application.ApiModule;

public final class RetrofitServiceFactory implements Factory<PostsApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsApi get() {
    PostsApi provided = module.providePostsApi(retrofitProvider.get());
    // A null PostsApi is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }

}
