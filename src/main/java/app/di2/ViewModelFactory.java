/*
 * Supplies the ArtistStreamMessenger built by AppComponent.createBinder from the application and a
 * LiveStreamSource, the type ConfigRepositoryFactory produces.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.messaging.ArtistStreamMessenger;
import app.repository.LiveStreamSource;

public final class ViewModelFactory implements Factory<ArtistStreamMessenger> {
  public final AppComponent component;
  public final Provider<LiveStreamSource> repositoryProvider;

  public ViewModelFactory(AppComponent component, Provider<LiveStreamSource> repositoryProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
  }

  public static Factory<ArtistStreamMessenger> create(AppComponent component,
      Provider<LiveStreamSource> repositoryProvider) {
    return new ViewModelFactory(component, repositoryProvider);
  }

  @Override public ArtistStreamMessenger get() {
    // Resolving the source provider here can rerun the full live-stream wiring, channel setup
    // included, when that provider is unscoped; each get also makes a new messenger.
    ArtistStreamMessenger result = component.createBinder(repositoryProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
