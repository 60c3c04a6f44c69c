/*
 * Turns a retrofit RestAdapter, fetched from restAdapterProvider on each call, into a DiscipleApi
 * through ApiModule.provideDiscipleApi(). It keeps no instance between calls.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.ApiModule;

public final class DiscipleApiFactory implements Factory<DiscipleApi> {
  public final ApiModule module;
  /**
   * This uses the older retrofit RestAdapter, not the retrofit2 Retrofit used by the ArchiveApi,
   * EventsApi and ChatApi factories.
   */
  public final Provider<RestAdapter> restAdapterProvider;

  public DiscipleApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DiscipleApi get() {
    // The adapter is obtained first, then passed to the module.
    DiscipleApi provided = module.provideDiscipleApi(restAdapterProvider.get());
    // A null API object fails here rather than on its first request.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new DiscipleApiFactory(module, restAdapterProvider);
  }
}
