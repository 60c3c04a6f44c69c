/*
 * Produces a CommentsApi from the retrofit2 Retrofit given by retrofitProvider, via
 * ApiModule.provideCommentsApi(). Its output type matches the Provider<CommentsApi> that
 * CommentRepositoryFactory takes.
 */
package app.di2;

import app.comments.CommentsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class NotificationApiFactory implements Factory<CommentsApi> {
  public final ApiModule module;
  /**
   * Each get() reads this provider again, and this class caches nothing.
   */
  public final Provider<Retrofit> retrofitProvider;

  public NotificationApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentsApi get() {
    // The module builds the CommentsApi from the Retrofit instance passed in.
    CommentsApi provided = module.provideCommentsApi(retrofitProvider.get());
    // A null CommentsApi fails here, before a repository could be built on it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new NotificationApiFactory(module, retrofitProvider);
  }
}
