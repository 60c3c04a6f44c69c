/*
 * Supplies MagicSessionsService objects to Dagger: get builds a new MagicSessionsService with the
 * no-argument constructor, completes field injection through the held MembersInjector and returns
 * the injected object.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MagicSessionsService_Factory implements Factory<MagicSessionsService> {
  public final MembersInjector<MagicSessionsService> membersInjector;

  public MagicSessionsService_Factory(MembersInjector<MagicSessionsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MagicSessionsService get() {
    MagicSessionsService service = new MagicSessionsService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<MagicSessionsService> create(MembersInjector<MagicSessionsService> membersInjector) {
    return new MagicSessionsService_Factory(membersInjector);
  }
}
