/*
 * Injects an ImmersivePostsService, an UncachedService that maps RecentPostsParams to Posts.
 * injectMembers rejects null, delegates the inherited fields to the supertype injector, and then
 * assigns discipleApi from its provider; the factory calls this on each new instance before
 * returning it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RecentPostsParams;
import uk.co.valroro.model.Posts;

public final class ImmersivePostsService_MembersInjector implements MembersInjector<ImmersivePostsService> {
  public final MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public ImmersivePostsService_MembersInjector(MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ImmersivePostsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields first; discipleApi is assigned only if this call returns normally.
    supertypeInjector.injectMembers(instance);
    // One provider lookup per injected instance.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ImmersivePostsService> create(MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ImmersivePostsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
