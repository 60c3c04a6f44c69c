/*
 * Injects a MusicAlbumsService through Dagger's MembersInjector contract. The injector for the
 * UncachedService<ArchiveItems, AlbumType> supertype runs first. Then discipleApi is set from its
 * provider, and that is the only subclass field assigned here.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.AlbumType;
import uk.co.valroro.model.ArchiveItems;

public final class MusicAlbumsService_MembersInjector implements MembersInjector<MusicAlbumsService> {
  public final MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public MusicAlbumsService_MembersInjector(
      MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MusicAlbumsService instance) {
    // Throws for a null target before the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MusicAlbumsService> create(
      MembersInjector<UncachedService<ArchiveItems, AlbumType>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MusicAlbumsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
