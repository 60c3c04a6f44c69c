/*
 * Supplies MusicTracksService objects to Dagger: get constructs a new MusicTracksService, has the
 * held MembersInjector fill its fields, and returns the injected instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MusicTracksService_Factory implements Factory<MusicTracksService> {
  public final MembersInjector<MusicTracksService> membersInjector;

  public MusicTracksService_Factory(MembersInjector<MusicTracksService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MusicTracksService get() {
    MusicTracksService service = new MusicTracksService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MusicTracksService> create(MembersInjector<MusicTracksService> membersInjector) {
    return new MusicTracksService_Factory(membersInjector);
  }
}
