/*
 * Produces an AppSessionManager by passing a TrackPlayQueue and the Application, each taken from
 * its own Provider, to AppComponent.createAdapter(). Both providers are queried on every get(),
 * and a null from the component becomes an exception.
 */
package app.di2;

import android.app.Application;

import app.accounting.TrackPlayQueue;
import app.session.AppSessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSessionManagerFactory implements Factory<AppSessionManager> {
  public final AppComponent component;
  /**
   * The value type matches ResponseCacheFactory's product, the TrackPlayQueue from
   * createAuthStore().
   */
  public final Provider<TrackPlayQueue> trackPlayQueueProvider;
  public final Provider<Application> applicationProvider;

  public AppSessionManagerFactory(
      AppComponent component,
      Provider<TrackPlayQueue> trackPlayQueueProvider,
      Provider<Application> applicationProvider
  ) {
    this.component = component;
    this.trackPlayQueueProvider = trackPlayQueueProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppSessionManager get() {
    // Java evaluates arguments left to right, so the TrackPlayQueue is fetched before the
    // Application; if the first provider throws, the second is never asked.
    AppSessionManager provided = component.createAdapter(trackPlayQueueProvider.get(), applicationProvider.get());
    // The session manager must be non-null; a null from createAdapter fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppSessionManager> create(
      AppComponent component,
      Provider<TrackPlayQueue> trackPlayQueueProvider,
      Provider<Application> applicationProvider
  ) {
    return new AppSessionManagerFactory(component, trackPlayQueueProvider, applicationProvider);
  }
}
