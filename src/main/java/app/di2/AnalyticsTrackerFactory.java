/*
 * Wraps a no-argument AppComponent method as a Factory so its result can be requested like any
 * other dependency. Each get() calls the component anew.
 */
package app.di2;

import dagger.internal.Factory;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Supplies the HttpProxyCacheServer instance returned by AppComponent.createFlyer().
 */
public final class AnalyticsTrackerFactory implements Factory<HttpProxyCacheServer> {
  public final AppComponent component;

  public AnalyticsTrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public HttpProxyCacheServer get() {
    HttpProxyCacheServer provided = component.createFlyer();
    // Throwing here keeps a null cache server from reaching code that expects a non-null one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the Factory interface type, so callers never depend on this concrete class.
   */
  public static Factory<HttpProxyCacheServer> create(AppComponent component) {
    return new AnalyticsTrackerFactory(component);
  }
}
