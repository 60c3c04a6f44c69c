/*
 * Supplies a GcmRegistrar that ApiModule builds from the Application and a DiscipleApi, both
 * pulled from their providers on each get call.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.ApiModule;

public final class ApiServiceFactory implements Factory<GcmRegistrar> {
  public final ApiModule module;
  public final Provider<Application> applicationProvider;
  public final Provider<DiscipleApi> discipleApiProvider;

  public ApiServiceFactory(ApiModule module, Provider<Application> applicationProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  public static Factory<GcmRegistrar> create(ApiModule module,
      Provider<Application> applicationProvider, Provider<DiscipleApi> discipleApiProvider) {
    return new ApiServiceFactory(module, applicationProvider, discipleApiProvider);
  }

  @Override public GcmRegistrar get() {
    // Both providers are resolved before the module runs, in argument order; a null registrar is
    // turned into a NullPointerException below, so the gap shows at injection time instead of at
    // first use.
    GcmRegistrar result = module.provideGcmRegistrar(applicationProvider.get(), discipleApiProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
