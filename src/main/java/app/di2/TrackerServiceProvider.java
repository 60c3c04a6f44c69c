/*
 * Dagger factory that turns a Google Analytics Tracker into a Trackable through
 * AppComponent.createTrackerListener.
 */
package app.di2;

import com.google.android.gms.analytics.Tracker;

import app.trackers.Trackable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackerServiceProvider implements Factory<Trackable> {
  public final AppComponent component;
  public final Provider<Tracker> tracker;

  public TrackerServiceProvider(AppComponent component, Provider<Tracker> tracker) {
    this.component = component;
    this.tracker = tracker;
  }

  @Override public Trackable get() {
    // The Tracker is requested from its provider on every call before the component wraps it. A
    // null Trackable throws NullPointerException.
    return Preconditions.checkNotNull(component.createTrackerListener(tracker.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Trackable> create(AppComponent component, Provider<Tracker> tracker) {
    return new TrackerServiceProvider(component, tracker);
  }
}
