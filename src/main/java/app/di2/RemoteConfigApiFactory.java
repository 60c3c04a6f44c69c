/*
 * Builds the SettingsApi by passing both an Android Context and a retrofit2 Retrofit to
 * ApiModule.provideRemoteConfigApi(). Both providers are queried on every get(), and a null result
 * raises a NullPointerException.
 */
package app.di2;

import android.content.Context;

import u.a.b.l.d.c.settings.SettingsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class RemoteConfigApiFactory implements Factory<SettingsApi> {
  public final ApiModule module;
  /**
   * Unlike the other Retrofit-based API factories, this one also needs a Context.
   */
  public final Provider<Context> contextProvider;
  public final Provider<Retrofit> retrofitProvider;

  public RemoteConfigApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsApi get() {
    // Left-to-right evaluation fetches the Context before the Retrofit, so a failure in the
    // Context provider means the Retrofit provider is never asked.
    SettingsApi provided = module.provideRemoteConfigApi(contextProvider.get(), retrofitProvider.get());
    // A null SettingsApi fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SettingsApi> create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider
  ) {
    return new RemoteConfigApiFactory(module, contextProvider, retrofitProvider);
  }
}
