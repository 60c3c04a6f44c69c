/*
 * Builds a VideoRepository by handing the VideoAdApi from profileApiProvider to
 * ApiModule.provideVideoRepository(). Its input type is what ProfileApiFactory produces, and each
 * get() reads the provider again.
 */
package app.di2;

import u.a.b.l.d.c.video.VideoAdApi;
import video.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class UploadServiceFactory implements Factory<VideoRepository> {
  public final ApiModule module;
  /**
   * Despite its name, this provider yields a VideoAdApi.
   */
  public final Provider<VideoAdApi> profileApiProvider;

  public UploadServiceFactory(ApiModule module, Provider<VideoAdApi> profileApiProvider) {
    this.module = module;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public VideoRepository get() {
    // If profileApiProvider.get() throws, the module is never called.
    VideoRepository provided = module.provideVideoRepository(profileApiProvider.get());
    // A null repository is turned into an exception before it can be injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VideoRepository> create(ApiModule module, Provider<VideoAdApi> profileApiProvider) {
    return new UploadServiceFactory(module, profileApiProvider);
  }
}
