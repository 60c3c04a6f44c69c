/*
 * Builds the DisciplePollApi from a RestAdapter taken from restAdapterProvider on each call,
 * through ApiModule.providePollApi(). A null result raises a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.application.ApiModule;

public final class PollApiFactory implements Factory<DisciplePollApi> {
  public final ApiModule module;
  /**
   * This is a retrofit RestAdapter, the same type the DiscipleApi and email confirmation factories
   * use.
   */
  public final Provider<RestAdapter> restAdapterProvider;

  public PollApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DisciplePollApi get() {
    // The adapter is fetched first and passed unchanged to the module.
    DisciplePollApi provided = module.providePollApi(restAdapterProvider.get());
    // The check keeps a null poll API from reaching any injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisciplePollApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new PollApiFactory(module, restAdapterProvider);
  }
}
