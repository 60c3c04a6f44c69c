/*
 * Dagger factory that produces an ArchiveDao through ApiModule.provideArchiveDao. It feeds that
 * method an ArchiveLocalDao and a SettingsApi taken from their providers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.shared.core.features.data.local.storage.ArchiveLocalDao;
import app.shared.core.features.data.repository.settings.ArchiveDao;
import u.a.b.l.d.c.settings.SettingsApi;
import uk.co.valroro.application.ApiModule;

public final class ArchiveDaoProvider implements Factory<ArchiveDao> {
  public final ApiModule module;
  public final Provider<ArchiveLocalDao> archiveLocalDaoProvider;
  public final Provider<SettingsApi> settingsApiProvider;

  public ArchiveDaoProvider(ApiModule module, Provider<ArchiveLocalDao> archiveLocalDaoProvider, Provider<SettingsApi> settingsApiProvider) {
    this.module = module;
    this.archiveLocalDaoProvider = archiveLocalDaoProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  @Override public ArchiveDao get() {
    // The DAO provider is resolved before the SettingsApi provider, fresh on each call. This class
    // keeps no instance, and a null from the module throws NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(module.provideArchiveDao(archiveLocalDaoProvider.get(), settingsApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path that is equivalent to the constructor but returns the Factory interface type.
   */
  public static Factory<ArchiveDao> create(ApiModule module, Provider<ArchiveLocalDao> archiveLocalDaoProvider, Provider<SettingsApi> settingsApiProvider) {
    return new ArchiveDaoProvider(module, archiveLocalDaoProvider, settingsApiProvider);
  }
}
