/*
 * Creates the EmailConfirmationApi by passing a RestAdapter from restAdapterProvider to
 * ApiModule.provideEmailConfirmationApi(). Every get() fetches a fresh adapter reference and calls
 * the module again.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.EmailConfirmationApi;
import uk.co.valroro.application.ApiModule;

public final class EmailConfirmationApiFactory implements Factory<EmailConfirmationApi> {
  public final ApiModule module;
  /**
   * It shares the RestAdapter type with the DiscipleApi and poll API factories, so all three are
   * built on the older retrofit stack.
   */
  public final Provider<RestAdapter> restAdapterProvider;

  public EmailConfirmationApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public EmailConfirmationApi get() {
    // Adapter retrieval happens before the module call, so a provider failure stops creation.
    EmailConfirmationApi provided = module.provideEmailConfirmationApi(restAdapterProvider.get());
    // Null results are refused so injection sites always receive a usable API.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EmailConfirmationApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new EmailConfirmationApiFactory(module, restAdapterProvider);
  }
}
