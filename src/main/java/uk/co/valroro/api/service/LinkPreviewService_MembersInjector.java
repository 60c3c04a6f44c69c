/*
 * Fills a LinkPreviewService, an UncachedService that returns a raw Retrofit Response for a String
 * input. injectMembers hands the inherited fields to the supertype injector and then sets
 * discipleApi from its provider, throwing NullPointerException for a null target before doing
 * either.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

public final class LinkPreviewService_MembersInjector implements MembersInjector<LinkPreviewService> {
  public final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public LinkPreviewService_MembersInjector(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LinkPreviewService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fetched from the provider each time an instance is injected, after the inherited fields.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LinkPreviewService> create(MembersInjector<UncachedService<Response, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new LinkPreviewService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
