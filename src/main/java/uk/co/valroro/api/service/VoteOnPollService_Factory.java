/*
 * Makes VoteOnPollService objects for Dagger. get() calls the no-argument constructor, passes the
 * object to the members injector so its fields are set, and returns a new instance on each call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class VoteOnPollService_Factory implements Factory<VoteOnPollService> {
  public final MembersInjector<VoteOnPollService> membersInjector;

  public VoteOnPollService_Factory(MembersInjector<VoteOnPollService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public VoteOnPollService get() {
    VoteOnPollService service = new VoteOnPollService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<VoteOnPollService> create(
      MembersInjector<VoteOnPollService> membersInjector) {
    return new VoteOnPollService_Factory(membersInjector);
  }
}
