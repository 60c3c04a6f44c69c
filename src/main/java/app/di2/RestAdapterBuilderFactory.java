/*
 * Dagger factory that produces a Retrofit RestAdapter.Builder from four dependencies: the
 * Endpoint, the ApiModule.AuthTokenInterceptor, the HTTP Client and the Converter, all passed to
 * ApiModule.provideRestAdapterBuilder. Its inputs match RestAdapterFactory's, but it returns the
 * builder rather than a built adapter, so callers can still adjust settings before calling build.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

import uk.co.valroro.application.ApiModule;

public final class RestAdapterBuilderFactory implements Factory<RestAdapter.Builder> {
  public final ApiModule module;
  public final Provider<Endpoint> endpointProvider;
  /**
   * Supplies the ApiModule.AuthTokenInterceptor that is passed as the module method's second
   * argument.
   */
  public final Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider;
  public final Provider<Client> clientProvider;
  public final Provider<Converter> converterProvider;

  public RestAdapterBuilderFactory(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.moduleInjectedProvider = moduleInjectedProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RestAdapter.Builder get() {
    // All four providers are asked on every get, in argument order, so each call hands the module
    // freshly resolved inputs.
    RestAdapter.Builder provided = module.provideRestAdapterBuilder(endpointProvider.get(), moduleInjectedProvider.get(), clientProvider.get(), converterProvider.get());
    // A null builder is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Builder> create(ApiModule module, Provider<Endpoint> endpointProvider, Provider<ApiModule.AuthTokenInterceptor> moduleInjectedProvider, Provider<Client> clientProvider, Provider<Converter> converterProvider) {
    return new RestAdapterBuilderFactory(module, endpointProvider, moduleInjectedProvider, clientProvider, converterProvider);
  }

}
