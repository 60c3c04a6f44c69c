/*
 * Dagger factory that builds a MusicRepository from a MusicApi. get asks sourceProvider for the
 * API and passes it to ApiModule.provideMusicRepository.
 */
package app.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.music.MusicApi;
import app.repository.MusicRepository;
import uk.co.valroro.application.ApiModule;

public final class DataServiceFactory implements Factory<MusicRepository> {
  public final ApiModule module;
  public final Provider<MusicApi> sourceProvider;

  public DataServiceFactory(ApiModule module, Provider<MusicApi> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public MusicRepository get() {
    MusicRepository provided = module.provideMusicRepository(sourceProvider.get());
    // A null from the module throws NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MusicRepository> create(ApiModule module, Provider<MusicApi> sourceProvider) {
    return new DataServiceFactory(module, sourceProvider);
  }

}
