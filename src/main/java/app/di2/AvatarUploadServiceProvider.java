/*
 * Dagger factory for AvatarUploadService that needs no injected inputs, only
 * ApiModule.provideAvatarUploadService.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.application.ApiModule;

public final class AvatarUploadServiceProvider implements Factory<AvatarUploadService> {
  public final ApiModule module;

  public AvatarUploadServiceProvider(ApiModule module) {
    this.module = module;
  }

  @Override public AvatarUploadService get() {
    // The module is called on every get(), and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAvatarUploadService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvatarUploadService> create(ApiModule module) {
    return new AvatarUploadServiceProvider(module);
  }
}
