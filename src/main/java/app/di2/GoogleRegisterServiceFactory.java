/*
 * Supplies the GoogleRegisterService straight from ApiModule, which needs no other dependency, and
 * fails with a NullPointerException if the module returns null.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.application.ApiModule;

public final class GoogleRegisterServiceFactory implements Factory<GoogleRegisterService> {
  public final ApiModule module;

  public GoogleRegisterServiceFactory(ApiModule module) {
    this.module = module;
  }

  public static Factory<GoogleRegisterService> create(ApiModule module) {
    return new GoogleRegisterServiceFactory(module);
  }

  @Override public GoogleRegisterService get() {
    // The module is asked again on every get; this factory holds no instance of its own.
    GoogleRegisterService result = module.provideGoogleRegisterService();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
