/*
 * Dagger factory that builds an ArchiveItemDownloader through
 * ApiModule.provideArchiveItemDownloader, using the Application from its provider.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;

public final class ArchiveItemDownloaderProvider implements Factory<ArchiveItemDownloader> {
  public final ApiModule module;
  public final Provider<Application> application;

  public ArchiveItemDownloaderProvider(ApiModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override public ArchiveItemDownloader get() {
    // The Application is fetched from its provider on every call, and nothing is cached here. If
    // the module yields null, Preconditions throws NullPointerException instead of returning it.
    return Preconditions.checkNotNull(module.provideArchiveItemDownloader(application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArchiveItemDownloader> create(ApiModule module, Provider<Application> application) {
    return new ArchiveItemDownloaderProvider(module, application);
  }
}
