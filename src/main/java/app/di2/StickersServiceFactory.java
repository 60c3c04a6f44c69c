/*
 * Dagger factory that supplies a StickersService from ApiModule.provideStickersService on each
 * get. It takes no other dependencies.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.application.ApiModule;

public final class StickersServiceFactory implements Factory<StickersService> {
  public final ApiModule module;

  public StickersServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public StickersService get() {
    StickersService provided = module.provideStickersService();
    // A null StickersService is rejected with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StickersService> create(ApiModule module) {
    return new StickersServiceFactory(module);
  }

}
