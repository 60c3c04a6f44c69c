/*
 * Builds a CommentRepository by handing the CommentsApi from cacheApiProvider to
 * ApiModule.provideCommentRepository(). The provider is read on every get(), so each repository
 * gets whatever instance that provider returns at that moment.
 */
package app.di2;

import app.comments.CommentsApi;
import app.comments.mapping.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class CommentRepositoryFactory implements Factory<CommentRepository> {
  public final ApiModule module;
  /**
   * Its type matches what NotificationApiFactory produces from Retrofit.
   */
  public final Provider<CommentsApi> cacheApiProvider;

  public CommentRepositoryFactory(ApiModule module,
      Provider<CommentsApi> cacheApiProvider) {
    this.module = module;
    this.cacheApiProvider = cacheApiProvider;
  }

  @Override
  public CommentRepository get() {
    // If cacheApiProvider.get() throws, the module method is never reached.
    CommentRepository provided = module.provideCommentRepository(cacheApiProvider.get());
    // The repository is required to be non-null, so a null is turned into an exception at once.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentRepository> create(ApiModule module,
      Provider<CommentsApi> cacheApiProvider) {
    return new CommentRepositoryFactory(module, cacheApiProvider);
  }
}
