/*
 * Dagger factory for ArchiveRepository. Each get() resolves an ArchiveApi and the Application from
 * their providers and passes both to ApiModule.provideArchiveRepository.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.archive.ArchiveApi;
import app.archive.repository.impl.ArchiveRepository;
import uk.co.valroro.application.ApiModule;

public final class ArchiveBindingProvider implements Factory<ArchiveRepository> {
  public final ApiModule module;
  public final Provider<ArchiveApi> dependency;
  public final Provider<Application> application;

  public ArchiveBindingProvider(ApiModule module, Provider<ArchiveApi> dependency, Provider<Application> application) {
    this.module = module;
    this.dependency = dependency;
    this.application = application;
  }

  /**
   * The providers are resolved in argument order, ArchiveApi first. Nothing is kept between calls,
   * so every call returns whatever the module gives back, and a null result throws
   * NullPointerException.
   */
  @Override public ArchiveRepository get() {
    return Preconditions.checkNotNull(module.provideArchiveRepository(dependency.get(), application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArchiveRepository> create(ApiModule module, Provider<ArchiveApi> dependency, Provider<Application> application) {
    return new ArchiveBindingProvider(module, dependency, application);
  }
}
