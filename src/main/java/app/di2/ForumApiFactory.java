/*
 * Produces an ArchiveApi by giving ApiModule.provideArchiveApi() the retrofit2 Retrofit from
 * retrofitProvider. The provider and the module are consulted again on every get().
 */
package app.di2;

import app.archive.ArchiveApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class ForumApiFactory implements Factory<ArchiveApi> {
  public final ApiModule module;
  /**
   * This is the retrofit2 Retrofit type, not the older RestAdapter.
   */
  public final Provider<Retrofit> retrofitProvider;

  public ForumApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArchiveApi get() {
    // ArchiveApi is the output type, matching the module method called here.
    ArchiveApi provided = module.provideArchiveApi(retrofitProvider.get());
    // A null result fails at creation with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ArchiveApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ForumApiFactory(module, retrofitProvider);
  }
}
