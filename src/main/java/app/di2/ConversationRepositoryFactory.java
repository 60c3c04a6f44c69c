/*
 * Dagger factory that builds a PostsService on every get by passing a PostsApi from sourceProvider
 * to ApiModule.providePostsService.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.posts.PostsApi;
import app.posts.interactions.PostsService;
import uk.co.valroro.application.ApiModule;

public final class ConversationRepositoryFactory implements Factory<PostsService> {
  public final ApiModule module;
  public final Provider<PostsApi> sourceProvider;

  public ConversationRepositoryFactory(ApiModule module, Provider<PostsApi> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PostsService get() {
    PostsService provided = module.providePostsService(sourceProvider.get());
    // The module may not return null; a null result throws NullPointerException rather than
    // reaching the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsService> create(ApiModule module, Provider<PostsApi> sourceProvider) {
    return new ConversationRepositoryFactory(module, sourceProvider);
  }

}
