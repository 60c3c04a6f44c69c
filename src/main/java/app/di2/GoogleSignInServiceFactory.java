/*
 * Supplies ApiModule's GoogleSignInService, which takes no dependencies, and turns a null result
 * into a NullPointerException at injection time.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.application.ApiModule;

public final class GoogleSignInServiceFactory implements Factory<GoogleSignInService> {
  public final ApiModule module;

  public GoogleSignInServiceFactory(ApiModule module) {
    this.module = module;
  }

  public static Factory<GoogleSignInService> create(ApiModule module) {
    return new GoogleSignInServiceFactory(module);
  }

  @Override public GoogleSignInService get() {
    // Nothing is cached between calls, so each get reaches the module again.
    GoogleSignInService result = module.provideGoogleSignInService();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
