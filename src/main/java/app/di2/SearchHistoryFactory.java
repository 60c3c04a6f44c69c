/*
 * Supplies the ArchiveLocalDao from ApiModule.provideArchiveLocalDao(), which takes no arguments.
 * Each get() calls the module again and rejects a null DAO.
 */
package app.di2;

import app.shared.core.features.data.local.storage.ArchiveLocalDao;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

public final class SearchHistoryFactory implements Factory<ArchiveLocalDao> {
  public final ApiModule module;

  public SearchHistoryFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ArchiveLocalDao get() {
    // No other provider is consulted, so this DAO depends only on the module.
    ArchiveLocalDao provided = module.provideArchiveLocalDao();
    // The NullPointerException stops a null DAO from reaching its users.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ArchiveLocalDao> create(ApiModule module) {
    return new SearchHistoryFactory(module);
  }
}
