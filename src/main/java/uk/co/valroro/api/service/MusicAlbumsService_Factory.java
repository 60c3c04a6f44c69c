/*
 * Supplies MusicAlbumsService objects to Dagger. Every get call builds a fresh MusicAlbumsService
 * and injects its members through the held MembersInjector before returning it.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MusicAlbumsService_Factory implements Factory<MusicAlbumsService> {
  public final MembersInjector<MusicAlbumsService> membersInjector;

  public MusicAlbumsService_Factory(MembersInjector<MusicAlbumsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MusicAlbumsService get() {
    MusicAlbumsService service = new MusicAlbumsService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MusicAlbumsService> create(MembersInjector<MusicAlbumsService> membersInjector) {
    return new MusicAlbumsService_Factory(membersInjector);
  }
}
