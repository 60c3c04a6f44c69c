/*
 * Injects a MusicTracksService through Dagger's MembersInjector contract. Its supertype injector
 * is typed for BaseService<ArchiveItems, Long> and runs first. After it, discipleApi is assigned
 * from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArchiveItems;

public final class MusicTracksService_MembersInjector implements MembersInjector<MusicTracksService> {
  public final MembersInjector<BaseService<ArchiveItems, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public MusicTracksService_MembersInjector(
      MembersInjector<BaseService<ArchiveItems, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MusicTracksService instance) {
    // A null target fails here, so neither the supertype injector nor the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MusicTracksService> create(
      MembersInjector<BaseService<ArchiveItems, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new MusicTracksService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
