package app.di2;

import dagger.internal.Factory;

import app.main.core.domain.data.local.logging.AppLogger;

/**
 * Provides AppLogger through AppComponent.createRepository. The result must be non-null.
 */
public final class CacheStoreFactory implements Factory<AppLogger> {
  public final AppComponent module;

  public CacheStoreFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public AppLogger get() {
    AppLogger provided = module.createRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppLogger> create(AppComponent module) {
    return new CacheStoreFactory(module);
  }

}
