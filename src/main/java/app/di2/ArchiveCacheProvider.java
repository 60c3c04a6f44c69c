/*
 * Dagger factory that produces an AccountRepository through ApiModule.provideAccountRepository. It
 * feeds that method an ArchiveLocalDao and an AccountApi taken from their providers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.account.repository.AccountRepository;
import app.shared.core.features.data.local.storage.ArchiveLocalDao;
import app.account.AccountApi;
import uk.co.valroro.application.ApiModule;

public final class ArchiveCacheProvider implements Factory<AccountRepository> {
  public final ApiModule module;
  public final Provider<ArchiveLocalDao> archiveLocalDaoProvider;
  public final Provider<AccountApi> accountApiProvider;

  public ArchiveCacheProvider(ApiModule module, Provider<ArchiveLocalDao> archiveLocalDaoProvider, Provider<AccountApi> accountApiProvider) {
    this.module = module;
    this.archiveLocalDaoProvider = archiveLocalDaoProvider;
    this.accountApiProvider = accountApiProvider;
  }

  /**
   * Each call resolves the DAO first, then the API, and asks the module again; whether the module
   * hands back a shared instance is up to the module. A null result throws NullPointerException.
   */
  @Override public AccountRepository get() {
    return Preconditions.checkNotNull(module.provideAccountRepository(archiveLocalDaoProvider.get(), accountApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path that is equivalent to the constructor but returns the Factory interface type.
   */
  public static Factory<AccountRepository> create(ApiModule module, Provider<ArchiveLocalDao> archiveLocalDaoProvider, Provider<AccountApi> accountApiProvider) {
    return new ArchiveCacheProvider(module, archiveLocalDaoProvider, accountApiProvider);
  }
}
