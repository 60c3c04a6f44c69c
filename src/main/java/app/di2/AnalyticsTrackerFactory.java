package app.di2;

import dagger.internal.Factory;

import g.d.a.f_2;

/**
 * Supplies the f_2 instance returned by AppComponent.createFlyer().
 */
public final class AnalyticsTrackerFactory implements Factory<f_2> {
  public final AppComponent component;

  public AnalyticsTrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public f_2 get() {
    f_2 provided = component.createFlyer();
    // A null result throws here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<f_2> create(AppComponent component) {
    return new AnalyticsTrackerFactory(component);
  }
}
