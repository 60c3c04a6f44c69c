/*
 * Dagger factory for ConfigurationServiceUncached. ApiModule builds it from the Application and a
 * DiscipleApi.
 */
package app.di2;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigurationServiceUncachedProvider implements Factory<ConfigurationServiceUncached> {
  public final ApiModule module;
  public final Provider<Application> application;
  public final Provider<DiscipleApi> api;

  public ConfigurationServiceUncachedProvider(ApiModule module, Provider<Application> application, Provider<DiscipleApi> api) {
    this.module = module;
    this.application = application;
    this.api = api;
  }

  @Override public ConfigurationServiceUncached get() {
    // The Application is resolved before the DiscipleApi, both fresh on each call. No instance is
    // kept in this class, so reuse depends on the module. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideConfigurationServiceUncached(application.get(), api.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationServiceUncached> create(ApiModule module, Provider<Application> application, Provider<DiscipleApi> api) {
    return new ConfigurationServiceUncachedProvider(module, application, api);
  }
}
