/*
 * Supplies an analytics Tracker by calling getGlobalTracker on the stored AppComponent at each
 * get(), throwing a NullPointerException when that call returns null; create wraps the
 * constructor.
 */
package app.di2;

import com.google.android.gms.analytics.Tracker;
import dagger.internal.Factory;

public final class TrackerFactory implements Factory<Tracker> {
  public final AppComponent component;

  public TrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Tracker get() {
    Tracker result = component.getGlobalTracker();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Tracker> create(AppComponent component) {
    return new TrackerFactory(component);
  }
}
