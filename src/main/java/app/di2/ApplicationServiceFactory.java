/*
 * Supplies the Gson mapper that ApiModule builds from the Application, calling the module afresh
 * on each get.
 */
package app.di2;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ApplicationServiceFactory implements Factory<Gson> {
  public final ApiModule module;
  public final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<Gson> create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(module, applicationProvider);
  }

  @Override public Gson get() {
    // Whether one Gson is shared across calls is decided by the module; this factory adds no
    // caching and only rejects a null mapper.
    Gson result = module.provideJsonMapper(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
