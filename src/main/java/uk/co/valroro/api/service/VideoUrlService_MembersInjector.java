/*
 * Injects a VideoUrlService for Dagger. After the BaseService<String, Long> supertype injector
 * sets the inherited fields, discipleApi and okHttpClient are filled from their providers.
 */
package uk.co.valroro.api.service;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class VideoUrlService_MembersInjector implements MembersInjector<VideoUrlService> {
  public final MembersInjector<BaseService<String, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Supplies the OkHttpClient whose follow-redirects flag VideoUrlService.doWork switches off for
   * its request and back on afterwards.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public VideoUrlService_MembersInjector(
      MembersInjector<BaseService<String, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public void injectMembers(VideoUrlService instance) {
    // A null target throws NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // Both fields must be set before doWork runs, since it calls each of them.
    instance.okHttpClient = okHttpClientProvider.get();
  }

  public static MembersInjector<VideoUrlService> create(
      MembersInjector<BaseService<String, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new VideoUrlService_MembersInjector(
        supertypeInjector, discipleApiProvider, okHttpClientProvider);
  }
}
