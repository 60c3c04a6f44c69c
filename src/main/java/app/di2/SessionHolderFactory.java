package app.di2;

import app.trackers.TaplyticsTracker;

import dagger.internal.Factory;

/**
 * Exposes AppComponent.createEventBus() as a Factory of TaplyticsTracker. The component is called
 * again on every get(), and a null result is refused.
 */
public final class SessionHolderFactory implements Factory<TaplyticsTracker> {
  public final AppComponent component;

  public SessionHolderFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TaplyticsTracker get() {
    // The component method name and the returned type are used as they stand.
    TaplyticsTracker provided = component.createEventBus();
    // A null tracker fails here, at creation.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TaplyticsTracker> create(AppComponent component) {
    return new SessionHolderFactory(component);
  }
}
