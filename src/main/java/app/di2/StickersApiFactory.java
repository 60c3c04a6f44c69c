/*
 * Dagger factory that builds a StickersApi on every get by passing a RestAdapter from
 * restAdapterProvider to ApiModule.provideStickersApi.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.StickersApi;
import uk.co.valroro.application.ApiModule;

public final class StickersApiFactory implements Factory<StickersApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public StickersApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public StickersApi get() {
    StickersApi provided = module.provideStickersApi(restAdapterProvider.get());
    // A null from the module throws NullPointerException rather than reaching consumers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StickersApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new StickersApiFactory(module, restAdapterProvider);
  }

}
