/*
 * Fills a PostService, an UncachedService keyed by a Long that yields a Post. The supertype
 * injector runs first. Then postDatabase, discipleApi and disciplePollApi are each taken from
 * their own provider, in that order. PostService is the only service here that holds both API
 * types and a PostDatabase, so all three providers must be bound for injection to complete.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.model.Post;

public final class PostService_MembersInjector implements MembersInjector<PostService> {
  public final MembersInjector<UncachedService<Post, Long>> supertypeInjector;
  public final Provider<PostDatabase> postDatabaseProvider;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<DisciplePollApi> disciplePollApiProvider;

  public PostService_MembersInjector(MembersInjector<UncachedService<Post, Long>> supertypeInjector, Provider<PostDatabase> postDatabaseProvider, Provider<DiscipleApi> discipleApiProvider, Provider<DisciplePollApi> disciplePollApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.postDatabaseProvider = postDatabaseProvider;
    this.discipleApiProvider = discipleApiProvider;
    this.disciplePollApiProvider = disciplePollApiProvider;
  }

  @Override
  public void injectMembers(PostService instance) {
    // Null is rejected before any of the three providers is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get call below runs once per injected service. If one provider throws, the fields after
    // it stay unset.
    instance.postDatabase = postDatabaseProvider.get();
    instance.discipleApi = discipleApiProvider.get();
    instance.disciplePollApi = disciplePollApiProvider.get();
  }

  public static MembersInjector<PostService> create(MembersInjector<UncachedService<Post, Long>> supertypeInjector, Provider<PostDatabase> postDatabaseProvider, Provider<DiscipleApi> discipleApiProvider, Provider<DisciplePollApi> disciplePollApiProvider) {  
      return new PostService_MembersInjector(supertypeInjector, postDatabaseProvider, discipleApiProvider, disciplePollApiProvider);
  }
}
