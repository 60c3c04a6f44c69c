/*
 * Dagger factory that supplies a RegisterAnonymousUserService from
 * ApiModule.provideRegisterAnonymousUserService. It takes no other dependencies.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.application.ApiModule;

public final class RegisterAnonymousUserServiceFactory implements Factory<RegisterAnonymousUserService> {
  public final ApiModule module;

  public RegisterAnonymousUserServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RegisterAnonymousUserService get() {
    RegisterAnonymousUserService provided = module.provideRegisterAnonymousUserService();
    // A null service is rejected with NullPointerException, so the service is never injected as
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RegisterAnonymousUserService> create(ApiModule module) {
    return new RegisterAnonymousUserServiceFactory(module);
  }

}
