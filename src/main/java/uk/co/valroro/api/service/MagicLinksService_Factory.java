/*
 * Supplies MagicLinksService objects to Dagger. Each get call constructs a new MagicLinksService
 * and passes it through the held MembersInjector before handing it back.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MagicLinksService_Factory implements Factory<MagicLinksService> {
  public final MembersInjector<MagicLinksService> membersInjector;

  public MagicLinksService_Factory(MembersInjector<MagicLinksService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MagicLinksService get() {
    MagicLinksService service = new MagicLinksService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MagicLinksService> create(MembersInjector<MagicLinksService> membersInjector) {
    return new MagicLinksService_Factory(membersInjector);
  }
}
