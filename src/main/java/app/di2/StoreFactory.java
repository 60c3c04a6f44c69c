/*
 * Supplies a MusicStore from AppComponent.createStore, which wraps the MusicRepository resolved
 * from its provider on each get.
 */
package app.di2;

import app.repository.MusicRepository;
import app.repository.store.MusicStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreFactory implements Factory<MusicStore> {
  public final AppComponent component;
  public final Provider<MusicRepository> musicRepositoryProvider;

  public StoreFactory(AppComponent component, Provider<MusicRepository> musicRepositoryProvider) {
    this.component = component;
    this.musicRepositoryProvider = musicRepositoryProvider;
  }

  public static Factory<MusicStore> create(AppComponent component,
      Provider<MusicRepository> musicRepositoryProvider) {
    return new StoreFactory(component, musicRepositoryProvider);
  }

  @Override public MusicStore get() {
    // createStore constructs a new MusicStore on every call, so two gets give two stores that
    // share a repository only if the provider returns the same one.
    MusicStore result = component.createStore(musicRepositoryProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
