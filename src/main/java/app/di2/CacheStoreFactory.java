/*
 * Each get call asks the AppComponent again, so the factory caches nothing, and create only wraps
 * the constructor.
 */
package app.di2;

import dagger.internal.Factory;

import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger;

/**
 * Provides DiscipleLogger through AppComponent.createRepository. The result must be non-null.
 */
public final class CacheStoreFactory implements Factory<DiscipleLogger> {
  public final AppComponent module;

  public CacheStoreFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public DiscipleLogger get() {
    DiscipleLogger provided = module.createRepository();
    // The non-null rule is enforced at runtime by throwing instead of returning.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscipleLogger> create(AppComponent module) {
    return new CacheStoreFactory(module);
  }

}
