/*
 * Fills a PostPollService, an UncachedService that takes a GetPollVotesRequest and yields a
 * GetPollVotesResponse. The supertype injector runs first, then disciplePollApi is set from its
 * provider. This service receives DisciplePollApi, not DiscipleApi, so poll calls go through a
 * separate API binding.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.request.GetPollVotesRequest;
import uk.co.valroro.api.response.GetPollVotesResponse;

public final class PostPollService_MembersInjector implements MembersInjector<PostPollService> {
  public final MembersInjector<UncachedService<GetPollVotesResponse, GetPollVotesRequest>> supertypeInjector;
  public final Provider<DisciplePollApi> disciplePollApiProvider;

  public PostPollService_MembersInjector(MembersInjector<UncachedService<GetPollVotesResponse, GetPollVotesRequest>> supertypeInjector, Provider<DisciplePollApi> disciplePollApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.disciplePollApiProvider = disciplePollApiProvider;
  }

  @Override
  public void injectMembers(PostPollService instance) {
    // A null target fails here before any dependency is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after supertype injection, so the parent's fields are filled first.
    instance.disciplePollApi = disciplePollApiProvider.get();
  }

  public static MembersInjector<PostPollService> create(MembersInjector<UncachedService<GetPollVotesResponse, GetPollVotesRequest>> supertypeInjector, Provider<DisciplePollApi> disciplePollApiProvider) {  
      return new PostPollService_MembersInjector(supertypeInjector, disciplePollApiProvider);
  }
}
