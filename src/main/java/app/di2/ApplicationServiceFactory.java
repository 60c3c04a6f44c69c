package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

/**
 * Dagger factory for the type returned by ApiModule.provideJsonMapper, built from the application.
 */
public final class ApplicationServiceFactory implements Factory<g.g.d.f_2> {
  public final ApiModule module;
  public final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<g.g.d.f_2> create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(module, applicationProvider);
  }

  @Override public g.g.d.f_2 get() {
    g.g.d.f_2 result = module.provideJsonMapper(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
