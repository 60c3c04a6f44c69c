/*
 * Fills a PostLikeService, an UncachedService that takes a GetLikesRequest and yields a
 * GetLikesResponse. The supertype injector runs first, then discipleApi comes from its provider.
 * PostLikeService_Factory calls injectMembers right after constructing the service, so every
 * service from that factory passes through here.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GetLikesRequest;
import uk.co.valroro.api.response.GetLikesResponse;

public final class PostLikeService_MembersInjector implements MembersInjector<PostLikeService> {
  public final MembersInjector<UncachedService<GetLikesResponse, GetLikesRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public PostLikeService_MembersInjector(MembersInjector<UncachedService<GetLikesResponse, GetLikesRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PostLikeService instance) {
    // Null input throws before the supertype injector or the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh provider.get() is made for each injected service, so sharing depends on the binding.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PostLikeService> create(MembersInjector<UncachedService<GetLikesResponse, GetLikesRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new PostLikeService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
