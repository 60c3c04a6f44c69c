/*
 * Dagger factory for ArchiveSearchService that needs no injected inputs, only
 * ApiModule.provideArchiveSearchService.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.application.ApiModule;

public final class ArchiveSearchServiceProvider implements Factory<ArchiveSearchService> {
  public final ApiModule module;

  public ArchiveSearchServiceProvider(ApiModule module) {
    this.module = module;
  }

  @Override public ArchiveSearchService get() {
    // The module is called on every get(), and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideArchiveSearchService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArchiveSearchService> create(ApiModule module) {
    return new ArchiveSearchServiceProvider(module);
  }
}
