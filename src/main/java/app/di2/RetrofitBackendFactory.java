/*
 * Dagger factory that creates a MusicApi from the retrofit2.Retrofit instance given by
 * retrofitProvider, through ApiModule.provideMusicApi. Unlike the RestAdapter-based factories, it
 * depends on the Retrofit 2 type.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.music.MusicApi;
import uk.co.valroro.application.ApiModule;

public final class RetrofitBackendFactory implements Factory<MusicApi> {
  public final ApiModule module;
  public final Provider<Retrofit> retrofitProvider;

  public RetrofitBackendFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MusicApi get() {
    MusicApi provided = module.provideMusicApi(retrofitProvider.get());
    // A null MusicApi is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MusicApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitBackendFactory(module, retrofitProvider);
  }

}
