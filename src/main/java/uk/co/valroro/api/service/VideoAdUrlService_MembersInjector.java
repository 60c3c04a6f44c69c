/*
 * Sets the fields of a VideoAdUrlService for Dagger. The BaseService<VideoAdResponse, Long>
 * supertype injector runs first for the inherited fields, then discipleApi is assigned from its
 * provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.VideoAdResponse;

public final class VideoAdUrlService_MembersInjector implements MembersInjector<VideoAdUrlService> {
  public final MembersInjector<BaseService<VideoAdResponse, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public VideoAdUrlService_MembersInjector(
      MembersInjector<BaseService<VideoAdResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(VideoAdUrlService instance) {
    // Null targets are rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    // get() is called fresh on each injection, so whether a DiscipleApi is shared depends on the
    // provider's scope.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<VideoAdUrlService> create(
      MembersInjector<BaseService<VideoAdResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new VideoAdUrlService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
