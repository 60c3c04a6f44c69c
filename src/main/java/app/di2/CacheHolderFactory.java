/*
 * Exposes AppComponent.createAnalyticsSink() as a Factory of CacheHolder. It calls the component
 * on each get() and turns a null result into a NullPointerException.
 */
package app.di2;

import app.trackers.CacheHolder;

import dagger.internal.Factory;

public final class CacheHolderFactory implements Factory<CacheHolder> {
  public final AppComponent component;

  public CacheHolderFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public CacheHolder get() {
    CacheHolder provided = component.createAnalyticsSink();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor that hides the concrete type.
   */
  public static Factory<CacheHolder> create(AppComponent component) {
    return new CacheHolderFactory(component);
  }
}
