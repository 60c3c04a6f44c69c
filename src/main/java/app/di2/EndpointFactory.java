/*
 * Derives the retrofit Endpoint from the Application via ApiModule.provideEndpoint(). The
 * Application is taken from applicationProvider on each get(), and a null endpoint is rejected.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;

import uk.co.valroro.application.ApiModule;

public final class EndpointFactory implements Factory<Endpoint> {
  public final ApiModule module;
  /**
   * The Application is the only input here; any choice of endpoint is made inside the module.
   */
  public final Provider<Application> applicationProvider;

  public EndpointFactory(ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Endpoint get() {
    // Its result type matches RefreshSessionApiFactory's endpointProvider.
    Endpoint provided = module.provideEndpoint(applicationProvider.get());
    // Without this check a null endpoint would pass on to whatever builds requests with it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Endpoint> create(ApiModule module, Provider<Application> applicationProvider) {
    return new EndpointFactory(module, applicationProvider);
  }
}
