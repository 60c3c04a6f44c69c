/*
 * Wires a DeleteLikeService. The UncachedService<Post, LikeParams> base injector runs first, then
 * the API client and the post database are taken from their providers and stored in the service's
 * public fields. These are the two fields DeleteLikeService.doWork reads, so a service that
 * skipped injectMembers would throw NullPointerException at its first unlike call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.model.Post;

public final class DeleteLikeService_MembersInjector implements MembersInjector<DeleteLikeService> {
  public final MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<PostDatabase> postDatabaseProvider;

  public DeleteLikeService_MembersInjector(
      MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PostDatabase> postDatabaseProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.postDatabaseProvider = postDatabaseProvider;
  }

  @Override
  public void injectMembers(DeleteLikeService instance) {
    // A null instance stops here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // postDatabase is set after discipleApi. doWork reads both only when it runs, so by then each
    // is already in place.
    instance.postDatabase = postDatabaseProvider.get();
  }

  public static MembersInjector<DeleteLikeService> create(
      MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PostDatabase> postDatabaseProvider) {
    return new DeleteLikeService_MembersInjector(
        supertypeInjector, discipleApiProvider, postDatabaseProvider);
  }
}
