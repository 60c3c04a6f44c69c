/*
 * Dagger factory that produces a built Retrofit RestAdapter from the Endpoint,
 * ApiModule.AuthTokenInterceptor, Client and Converter providers through
 * ApiModule.provideRestAdapter. Its inputs match RestAdapterBuilderFactory's, but the module
 * returns a finished adapter instead of a builder.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

import uk.co.valroro.application.ApiModule;

public final class RestAdapterFactory implements Factory<RestAdapter> {
  public final ApiModule module;
  public final Provider<Endpoint> endpointProvider;
  public final Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider;
  public final Provider<Client> clientProvider;
  public final Provider<Converter> converterProvider;

  public RestAdapterFactory(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.moduleInjectedProvider = moduleInjectedProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RestAdapter get() {
    // Every get resolves all four providers afresh and calls the module again. Any sharing of
    // adapters therefore depends on the scoping of the providers and the module.
    RestAdapter provided = module.provideRestAdapter(endpointProvider.get(), moduleInjectedProvider.get(), clientProvider.get(), converterProvider.get());
    // A null adapter is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    return new RestAdapterFactory(module, endpointProvider, moduleInjectedProvider, clientProvider, converterProvider);
  }

}
