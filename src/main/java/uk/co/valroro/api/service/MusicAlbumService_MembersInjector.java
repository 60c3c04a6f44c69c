/*
 * Injects a MusicAlbumService through Dagger's MembersInjector contract. It delegates first to the
 * injector for the UncachedService<MusicAlbumResponse, Long> supertype, so the superclass members
 * are set. Then it assigns discipleApi, the only subclass field this injector fills, from its
 * provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MusicAlbumResponse;

public final class MusicAlbumService_MembersInjector implements MembersInjector<MusicAlbumService> {
  public final MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public MusicAlbumService_MembersInjector(
      MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MusicAlbumService instance) {
    // A null instance is rejected with NullPointerException before any delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MusicAlbumService> create(
      MembersInjector<UncachedService<MusicAlbumResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MusicAlbumService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
