/*
 * Dagger factory for a Retrofit 1 Client. ApiModule.provideClient builds it from an OkHttpClient,
 * a DiscipleRefreshSessionApi, the Application and the AuthenticationToken provider.
 */
package app.di2;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;

import retrofit.client.Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.model.AuthenticationToken;

public final class ClientProvider implements Factory<Client> {
  public final ApiModule module;
  public final Provider<AuthenticationToken> token;
  public final Provider<OkHttpClient> okHttpClient;
  public final Provider<DiscipleRefreshSessionApi> refreshSessionApi;
  public final Provider<Application> application;

  public ClientProvider(ApiModule module, Provider<AuthenticationToken> token, Provider<OkHttpClient> okHttpClient, Provider<DiscipleRefreshSessionApi> refreshSessionApi, Provider<Application> application) {
    this.module = module;
    this.token = token;
    this.okHttpClient = okHttpClient;
    this.refreshSessionApi = refreshSessionApi;
    this.application = application;
  }

  @Override public Client get() {
    // The token goes in as its Provider, not as a resolved value, so the module decides when, or
    // whether, to call get() on it. The other three dependencies are resolved once per call here,
    // in argument order. A null Client throws NullPointerException.
    return Preconditions.checkNotNull(module.provideClient(token, okHttpClient.get(), refreshSessionApi.get(), application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path that is equivalent to the constructor but returns the Factory interface type.
   */
  public static Factory<Client> create(ApiModule module, Provider<AuthenticationToken> token, Provider<OkHttpClient> okHttpClient, Provider<DiscipleRefreshSessionApi> refreshSessionApi, Provider<Application> application) {
    return new ClientProvider(module, token, okHttpClient, refreshSessionApi, application);
  }
}
