/*
 * Supplies a PurserApi by taking a RestAdapter from its provider on each get() and passing it to
 * the module's providePurserApi; the factory stores no instance, and a null from the module
 * becomes a NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.application.ApiModule;

public final class PurserApiFactory implements Factory<PurserApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public PurserApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public PurserApi get() {
    PurserApi result = module.providePurserApi(restAdapterProvider.get());
    // Keeps the non-null result that callers of get() rely on.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<PurserApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new PurserApiFactory(module, restAdapterProvider);
  }
}
