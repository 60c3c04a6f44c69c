/*
 * Produces a VideoAdApi by giving the retrofit2 Retrofit from retrofitProvider to
 * ApiModule.provideVideoAdApi(). Its output matches the Provider<VideoAdApi> that
 * UploadServiceFactory takes.
 */
package app.di2;

import u.a.b.l.d.c.video.VideoAdApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class ProfileApiFactory implements Factory<VideoAdApi> {
  public final ApiModule module;
  /**
   * The provider is read again on each get(), and this class caches nothing.
   */
  public final Provider<Retrofit> retrofitProvider;

  public ProfileApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoAdApi get() {
    // The module turns the Retrofit into the VideoAdApi.
    VideoAdApi provided = module.provideVideoAdApi(retrofitProvider.get());
    // A null VideoAdApi is refused here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VideoAdApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ProfileApiFactory(module, retrofitProvider);
  }
}
