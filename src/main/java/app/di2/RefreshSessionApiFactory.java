/*
 * Builds the DiscipleRefreshSessionApi from three separately provided parts: a retrofit Endpoint,
 * an OkHttpClient and a Converter. All three pass to ApiModule.provideRefreshSessionApi(), which
 * takes them individually rather than as a ready RestAdapter. Their types match the outputs of
 * EndpointFactory and JsonConverterFactory, plus an OkHttpClient.
 */
package app.di2;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.converter.Converter;

import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.application.ApiModule;

public final class RefreshSessionApiFactory implements Factory<DiscipleRefreshSessionApi> {
  public final ApiModule module;
  public final Provider<Endpoint> endpointProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;
  /**
   * This Converter type is the one JsonConverterFactory builds from Gson.
   */
  public final Provider<Converter> converterProvider;

  public RefreshSessionApiFactory(
      ApiModule module,
      Provider<Endpoint> endpointProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter> converterProvider
  ) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DiscipleRefreshSessionApi get() {
    // Arguments are evaluated left to right, so the endpoint, client and converter are fetched in
    // that order, and a throw from one leaves the later providers unasked.
    DiscipleRefreshSessionApi provided = module.provideRefreshSessionApi(endpointProvider.get(), okHttpClientProvider.get(), converterProvider.get());
    // A null session API is rejected here rather than when a refresh is attempted.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The parameter order must match the constructor, although the distinct Provider types already
   * prevent swaps at compile time.
   */
  public static Factory<DiscipleRefreshSessionApi> create(
      ApiModule module,
      Provider<Endpoint> endpointProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter> converterProvider
  ) {
    return new RefreshSessionApiFactory(module, endpointProvider, okHttpClientProvider, converterProvider);
  }
}
