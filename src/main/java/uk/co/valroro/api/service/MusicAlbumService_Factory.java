/*
 * Supplies MusicAlbumService objects to Dagger: get constructs a new MusicAlbumService and runs
 * the held MembersInjector on it before returning it fully injected.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MusicAlbumService_Factory implements Factory<MusicAlbumService> {
  public final MembersInjector<MusicAlbumService> membersInjector;

  public MusicAlbumService_Factory(MembersInjector<MusicAlbumService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MusicAlbumService get() {
    MusicAlbumService service = new MusicAlbumService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MusicAlbumService> create(MembersInjector<MusicAlbumService> membersInjector) {
    return new MusicAlbumService_Factory(membersInjector);
  }
}
