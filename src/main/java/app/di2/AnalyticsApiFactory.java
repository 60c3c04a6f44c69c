/*
 * Dagger factory that builds a DiscipleAnalyticsApi on every get. It passes a RestAdapter from
 * restAdapterProvider to ApiModule.provideAnalyticsApi and keeps no result between calls.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.application.ApiModule;

public final class AnalyticsApiFactory implements Factory<DiscipleAnalyticsApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public AnalyticsApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DiscipleAnalyticsApi get() {
    DiscipleAnalyticsApi provided = module.provideAnalyticsApi(restAdapterProvider.get());
    // A null from the module becomes an immediate NullPointerException, so consumers never receive
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleAnalyticsApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new AnalyticsApiFactory(module, restAdapterProvider);
  }

}
